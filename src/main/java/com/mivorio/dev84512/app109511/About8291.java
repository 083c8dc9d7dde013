/*
 * Builds the about screen: it inflates the about layout, sets up the action bar with the dashboard
 * as its home, sets up the ad area, and attaches a click listener to the website and email links,
 * each carrying the URL from its string resource. openLink opens a URL through BrowserLauncher.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The about screen: the app's about text and its links.
 */
public class About8291 extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		int themeId = ActivityActionBarHelper.getActivityIndex(this);
		ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));
		AdHelper.setup(this, ActivityActionBarHelper.getActivityTitle(this, themeId));
		findViewById(R.id.link_website).setOnClickListener(new AboutLinkClickListener(this, getString(R.string.about_website_url)));
		findViewById(R.id.link_email).setOnClickListener(new AboutLinkClickListener(this, getString(R.string.about_email_url)));
	}

	/**
	 * When no installed app handles the URL, a short toast is shown instead of letting the
	 * exception end the activity.
	 */
	final void openLink(String url) {
		try {
			BrowserLauncher.openInBrowser(this, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}
}
