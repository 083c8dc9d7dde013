/*
 * Menu click handler that reloads the owner's web view and returns true, marking the click as
 * consumed.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;

final class WebsiteReloadListenerC implements MenuItem.OnMenuItemClickListener {
	final Website55619 owner;
	WebsiteReloadListenerC(Website55619 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.webView.reload();
		return true;
	}
}
