/*
 * Single-method callback with no state; whoever implements it decides what a refresh does.
 */
package com.mivorio.dev84512.app109511;

/**
 * Told by the pull-to-refresh list when the user pulls it to refresh.
 */
interface YoutubeCallback {
	void onRefresh();
}
