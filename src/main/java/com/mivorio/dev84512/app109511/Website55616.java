/*
 * Binds the Website55616 screen to its page resource and the plain WebsiteWebViewClient, with no
 * reload item.
 */
package com.mivorio.dev84512.app109511;

import android.webkit.WebViewClient;

public class Website55616 extends WebsiteActivity {
	@Override
	int urlId() {
		return R.string.Website55616_url;
	}

	@Override
	WebViewClient createClient() {
		return new WebsiteWebViewClient(this);
	}
}
