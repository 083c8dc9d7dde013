/*
 * Drives the owner's web view: reports load start and finish to the owner and its optional
 * progress listener, and routes every navigation itself. Dial, mail, map and market links go to
 * outside apps; other non-asset links open in an outside browser when the owner's openExternally
 * flag is set; the rest load in the same view. A failure to launch an outside app falls back to
 * loading the URL in the view.
 */
package com.mivorio.dev84512.app109511;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebsiteWebViewClient extends WebViewClient {
	/**
	 * Set on every branch of shouldOverrideUrlLoading, whether the URL went to another app or
	 * stayed in the view.
	 */
	String lastUrl = "";
	final Website55616 owner;

	WebsiteWebViewClient(Website55616 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (owner.progressListener != null) {
			owner.progressListener.setPageLoaded(false);
		}
		owner.startLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.stopLoading();
		// Writes the cookies gathered during the load to persistent storage once the page is done.
		CookieSyncManager.getInstance().sync();
		if (owner.progressListener != null) {
			owner.progressListener.setPageLoaded(true);
		}
		
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
	        String description, String failingUrl) {
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// tel: opens the dialer with the number filled in rather than placing the call.
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				owner.startActivity(intent);
				lastUrl = url;
			} catch (Exception e) {
				// Just load the URL in the WebView
				view.loadUrl(url);
				lastUrl = url;
			}
		}
		else if (url.startsWith("mailto:")
				|| url.startsWith("geo:")
				|| url.startsWith("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				owner.startActivity(intent);
				lastUrl = url;
			} catch (Exception e) {
				// Just load the URL in the WebView
				view.loadUrl(url);
				lastUrl = url;
			}
		}
		else if (owner.openExternally) {
			// Force external open, except for asset urls
			try {
				if(!URLUtil.isAssetUrl(url)) {
					try {
						BrowserLauncher.openInBrowser(view.getContext(), url);
						lastUrl = url;
					} catch (ActivityNotFoundException e) {
						view.loadUrl(url);
						lastUrl = url;
					}
				} else {
					view.loadUrl(url);
					lastUrl = url;
				}
			} catch (Exception e) {
				// Just load the URL in the WebView
				view.loadUrl(url);
				lastUrl = url;
			}
		}
		else {
			// Load in current WebView
			view.loadUrl(url);
			lastUrl = url;
		}
		
		// Always true, because each branch has already handled the URL, so the web view never
		// loads it by itself.
		return true;
	}
}
