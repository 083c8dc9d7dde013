/*
 * Refresh callback that makes the owner refresh its feed, passing true.
 */
package com.mivorio.dev84512.app109511;

final class YoutubeCallbackB implements YoutubeCallback {
	final Youtube12849 owner;
	YoutubeCallbackB(Youtube12849 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh() {
		owner.refreshFeed(true);
	}
}
