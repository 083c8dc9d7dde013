/*
 * Menu handler that calls completeRefresh on the owner's pull-refresh list when it exists, then
 * refreshes the feed with true and consumes the click.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

final class YoutubeMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final Youtube12848 owner;
	YoutubeMenuClickListener(Youtube12848 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (owner.pullRefreshList != null) {
			owner.pullRefreshList.completeRefresh();
		}
		owner.refreshFeed(true);
		return true;
	}
}
