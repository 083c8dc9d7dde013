/*
 * Refresh menu handler: prepares the owner's list when it exists, calls refresh, and returns true
 * to consume the click.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

final class TwitterMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final Twitter6495 owner;
	
	TwitterMenuItemListener(Twitter6495 owner){
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (owner.refreshableList != null)
			owner.refreshableList.prepareForRefresh();
		owner.refresh();
		return true;
	}
}
