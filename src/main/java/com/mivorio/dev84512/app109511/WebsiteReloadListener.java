/*
 * Menu click handler that reloads the owner's web view and returns true, marking the click as
 * consumed.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

final class WebsiteReloadListener implements MenuItem.OnMenuItemClickListener {
	final Website55617 owner;
	WebsiteReloadListener(Website55617 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.webView.reload();
		return true;
	}
}
