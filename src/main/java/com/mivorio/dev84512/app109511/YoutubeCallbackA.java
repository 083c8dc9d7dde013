/*
 * Refresh callback that makes the owner refresh its feed, passing true.
 */
package com.mivorio.dev84512.app109511;

final class YoutubeCallbackA implements YoutubeCallback {
	final Youtube12848 owner;
	YoutubeCallbackA(Youtube12848 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh() {
		owner.refreshFeed(true);
	}
}
