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

final class FacebookWebViewClient extends WebViewClient {

	final Facebook11157 owner;
	
	/**
	 * Last URL passed through shouldOverrideUrlLoading, whichever branch handled it.
	 */
	String lastUrl = "";

	FacebookWebViewClient(Facebook11157 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(owner.refreshItem != null) {
			owner.refreshItem.setEnabled(false);
		}
		// Shown at every page start and hidden again in onPageFinished.
		owner.showProgress();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		owner.hideProgress();
		// Syncs cookies after each finished page so the WebView's cookies are written to storage.
		CookieSyncManager.getInstance().sync();
		if(owner.refreshItem != null) {
			owner.refreshItem.setEnabled(true);
		}
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
	
	/**
	 * Always returns true. Each URL is either handed to another app or loaded explicitly with
	 * loadUrl.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Handle tel:, mailto:, geo: and market:// links
		if (url.startsWith("tel:")) {
			try {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				// This may throw an ActivityNotFound exception
	    		owner.startActivity(i);
	    		lastUrl = url;
			} catch (Exception e) {
				// Error trying to start activity so just load in webview
				view.loadUrl(url);
				lastUrl = url;
			}							        				
		} else {
		    if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
    			try {
    				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    				// This may throw an ActivityNotFound exception
    	    		owner.startActivity(i);
    	    		lastUrl = url;
    			} catch (Exception e) {
    				// Error trying to start activity so just load in webview
    				view.loadUrl(url);
    				lastUrl = url;
    			}							        				        				    			
			} else if (owner.openLinksInBrowser) {
				try {
					// Asset URLs are always loaded in the webview
					if (!URLUtil.isAssetUrl(url)) {
						try {
							BrowserLauncher.openInBrowser(view.getContext(), url);
		    				lastUrl = url;
		    			} catch (ActivityNotFoundException e) {
		        			// Load in the webview instead
		        			view.loadUrl(url);
		        			lastUrl = url;
		    			}
		            } else {
	        			view.loadUrl(url);
	        			lastUrl = url;
		            }
				} catch (Exception e) {
	    			// Load in the webview instead
	    			view.loadUrl(url);
	    			lastUrl = url;
				}
			} else {
            	//Default behavior
                view.loadUrl(url); 
                lastUrl = url;
            }
    	}
		return true;
	}	
}
