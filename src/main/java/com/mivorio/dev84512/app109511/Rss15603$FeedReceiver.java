package com.mivorio.dev84512.app109511;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.markupartist.android.widget.ActionBar;

/**
 * Registered while a refresh of Rss15603 runs: shows progress when RssService starts on its feed
 * and ends the refresh when the feed is processed.
 */
public class Rss15603$FeedReceiver extends BroadcastReceiver {
	final Rss15603 activity;

	public Rss15603$FeedReceiver(Rss15603 activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.feedUrl.equals(intent.getStringExtra("URL"))) {
			return;
		}
		if (intent.getBooleanExtra("STARTING", false)) {
			((ActionBar) activity.findViewById(R.id.actionbar)).d(View.VISIBLE);
		} else {
			activity.refreshEnded(true);
		}
	}
}
