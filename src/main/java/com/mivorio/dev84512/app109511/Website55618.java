/*
 * Binds the Website55618 screen to its page resource and to the WebsiteWebViewClientC client, and
 * puts a WebsiteReloadListenerB behind the action bar's reload item.
 */
package com.mivorio.dev84512.app109511;

import android.view.MenuItem;
import android.webkit.WebViewClient;

public class Website55618 extends WebsiteActivity {
	@Override
	int urlId() {
		return R.string.Website55618_url;
	}

	@Override
	WebViewClient createClient() {
		return new WebsiteWebViewClientC(this);
	}

	@Override
	MenuItem.OnMenuItemClickListener createReloadListener() {
		return new WebsiteReloadListenerB(this);
	}
}
