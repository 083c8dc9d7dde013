/*
 * Chrome client that copies the WebView's load progress, from 0 to 100, onto a progress bar.
 * Callers hide the bar once the page counts as loaded, or show it again.
 */
package com.mivorio.dev84512.app109511;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a website's load progress until the page is loaded.
 */
final class WebsiteProgressListener extends WebChromeClient {
	final ProgressBar progressBar;

	WebsiteProgressListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	final void setPageLoaded(boolean loaded) {
		progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		progressBar.setProgress(progress);
	}
}
