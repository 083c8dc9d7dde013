/*
 * Handles the refresh menu item. It prepares the owner's list for refresh when that list exists,
 * calls refresh with true, and returns true to consume the click.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

/** Refresh menu item click listener */
final class RefreshMenuItemListener implements MenuItem.OnMenuItemClickListener{
	final Rss15603 owner;
	
	RefreshMenuItemListener(Rss15603 owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item){
		if (owner.refreshableList != null){
			owner.refreshableList.prepareForRefresh();
		}
		owner.refresh(true);
		return true;
	}

}
