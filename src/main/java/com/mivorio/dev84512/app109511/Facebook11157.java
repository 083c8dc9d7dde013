/*
 * Hosts one web page in a WebView with JavaScript on. The URL comes from the Facebook11157_url
 * string, page events go to a FacebookWebViewClient, and the action bar gets a reload action and
 * the dashboard as its home. The layout's own progress and loading views are hidden from the
 * start, so progress shows only through showProgress and hideProgress, which switch the action
 * bar's progress bar.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

/**
 * Shows the Facebook page in a WebView, with a reload item in the action bar.
 */
public class Facebook11157 extends Activity {

	// ********************************
	// * Flags that control app settings
	// ********************************
	boolean openLinksInBrowser = false;

	WebView webView;
	com.markupartist.android.widget.Action refreshItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		// The client syncs cookies through this instance.
		CookieSyncManager.createInstance(this);
		int themeId = ActivityActionBarHelper.getActivityIndex(this);
		ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		refreshItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
		refreshItem.setOnMenuItemClickListener(new ReloadMenuItemListener(this));
		actionBar.addAction(refreshItem);
		findViewById(R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.loading).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FacebookWebViewClient(this));
		AdHelper.setup(this, ActivityActionBarHelper.getActivityTitle(this, themeId));
		// Loading starts last, after the client is attached, so the first page's events reach it.
		webView.loadUrl(getString(R.string.Facebook11157_url));
	}

	final void showProgress() {
		((ActionBar) findViewById(R.id.actionbar)).setProgressBarVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		((ActionBar) findViewById(R.id.actionbar)).setProgressBarVisibility(View.GONE);
	}
}
