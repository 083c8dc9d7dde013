/*
 * Hosts one web page per subclass. onCreate builds the action bar and adds a reload item only when
 * the subclass supplies a listener. It then attaches a WebsiteProgressListener as chrome client
 * and the subclass's own client, and finally loads the page named by the urlId string resource.
 * startLoading and stopLoading switch the action bar's progress and the loading view, so they rely
 * on onCreate having set loadingView first.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.markupartist.android.widget.ActionBar;

/**
 * A website screen: loads its page (urlId) in a WebView with its own client. The Website screens
 * differ only in the page, the client and whether the action bar has a reload item.
 */
abstract class WebsiteActivity extends Activity {

	// ********************************
	// * Flags that control app settings
	// ********************************
	boolean openExternally = false;

	WebView webView;
	WebsiteProgressListener progressListener;
	private View loadingView;

	/**
	 * String resource id of the page; onCreate resolves it with getString as its last step.
	 */
	abstract int urlId();

	/**
	 * Called once per onCreate, after the chrome client is set; the returned client receives the
	 * WebView's navigation events.
	 */
	abstract WebViewClient createClient();

	/** The action bar's reload item listener, or null for no reload item. */
	MenuItem.OnMenuItemClickListener createReloadListener() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		// The clients sync cookies through this instance.
		CookieSyncManager.createInstance(this);
		int themeId = ActivityActionBarHelper.getActivityIndex(this);
		ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));
		// A null listener leaves the action bar without a reload item, which is what Website55616
		// gets by not overriding this method.
		MenuItem.OnMenuItemClickListener reloadListener = createReloadListener();
		if (reloadListener != null) {
			ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
			com.markupartist.android.widget.Action reloadItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
			reloadItem.setOnMenuItemClickListener(reloadListener);
			actionBar.addAction(reloadItem);
		}
		loadingView = findViewById(R.id.loading);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		progressListener = new WebsiteProgressListener((ProgressBar) findViewById(R.id.progress));
		webView.setWebChromeClient(progressListener);
		webView.setWebViewClient(createClient());
		AdHelper.setup(this, ActivityActionBarHelper.getActivityTitle(this, themeId));
		// Loading comes last, so both clients are already attached when the page starts to load.
		webView.loadUrl(getString(urlId()));
	}

	final void startLoading() {
		((ActionBar) findViewById(R.id.actionbar)).setProgressBarVisibility(View.VISIBLE);
		// Cancels any fade-out still running from stopLoading before the view is shown again.
		loadingView.clearAnimation();
		loadingView.setVisibility(View.VISIBLE);
	}

	/** Fades the loading view out. */
	final void stopLoading() {
		((ActionBar) findViewById(R.id.actionbar)).setProgressBarVisibility(View.GONE);
		// Fades from full opacity to none over 500 ms, and the loading view is handed to
		// HideAfterAnimationListener for the animation's events.
		Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(500);
		fadeOut.setAnimationListener(new HideAfterAnimationListener(loadingView));
		loadingView.startAnimation(fadeOut);
	}
}
