/*
 * Shows a feed item from the extras that Rss15603.openItem sets. The title is always shown; then
 * either the item's link is loaded in a WebView or its description is rendered as HTML, with the
 * other view hidden.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows one feed item: its title and description or, with OPEN_LINK_IN_APP, its link in a
 * WebView.
 */
public class RSSContentActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		TextView description = (TextView) findViewById(R.id.description);
		WebView webView = (WebView) findViewById(R.id.webview);
		if (getIntent().getBooleanExtra("OPEN_LINK_IN_APP", false)) {
			description.setVisibility(View.GONE);
			// A plain WebViewClient keeps links followed from the page inside this WebView instead
			// of handing them to a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(getIntent().getStringExtra("link"));
		} else {
			webView.setVisibility(View.GONE);
			// LinkMovementMethod makes the links in the rendered HTML respond to taps.
			description.setMovementMethod(LinkMovementMethod.getInstance());
			description.setText(Html.fromHtml(getIntent().getStringExtra("description")));
		}
	}
}
