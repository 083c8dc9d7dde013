/*
 * Binds the Website55619 screen to its page resource and to the WebsiteWebViewClientD client, and
 * puts a WebsiteReloadListenerC behind the action bar's reload item.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;
import android.webkit.WebViewClient;

public class Website55619 extends WebsiteActivity {
	@Override
	int urlId() {
		return R.string.Website55619_url;
	}

	@Override
	WebViewClient createClient() {
		return new WebsiteWebViewClientD(this);
	}

	@Override
	MenuItem.OnMenuItemClickListener createReloadListener() {
		return new WebsiteReloadListenerC(this);
	}
}
