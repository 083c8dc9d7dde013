/*
 * Binds the Website55617 screen to its page resource and to the WebsiteWebViewClientB client, and
 * puts a WebsiteReloadListener behind the action bar's reload item.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;
import android.webkit.WebViewClient;

public class Website55617 extends WebsiteActivity {
	@Override
	int urlId() {
		return R.string.Website55617_url;
	}

	@Override
	WebViewClient createClient() {
		return new WebsiteWebViewClientB(this);
	}

	@Override
	MenuItem.OnMenuItemClickListener createReloadListener() {
		return new WebsiteReloadListener(this);
	}
}
