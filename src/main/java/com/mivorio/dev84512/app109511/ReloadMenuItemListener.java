/*
 * Menu listener that reloads the owner's web view and returns true to report the click as handled.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

final class ReloadMenuItemListener implements MenuItem.OnMenuItemClickListener {

	final Facebook11157 owner;
	
	ReloadMenuItemListener(Facebook11157 owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		owner.webView.reload();
		return true;
	}

}
