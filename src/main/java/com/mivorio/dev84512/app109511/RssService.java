/*
 * Runs each refresh intent on the IntentService worker thread, one at a time. It builds a single
 * list of path elements from both the RSS and the Atom schema, so one read handles either format,
 * then reads the feed stream with an ItemWriter bound to the channel id. FEED_PROCESSED is sent
 * even after a failure, which lets a waiting activity end its refresh.
 */
package com.mivorio.dev84512.app109511;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Refreshes one feed: reads the RSS 2.0 or Atom document at URL and stores its items for
 * CHANNEL_ID. It broadcasts FEED_STARTING before and FEED_PROCESSED after, both with the URL.
 */
public class RssService extends IntentService {
	private Handler handler;

	public RssService() {
		super("RssService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread, so the error toast posted from the worker thread is shown
		// there.
		handler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("URL");
		boolean mediaSupport = intent.getBooleanExtra("MEDIA_SUPPORT", false);
		boolean youTubeFeed = intent.getBooleanExtra("YOU_TUBE_FEED", false);
		broadcast("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING", url, true);
		try {
			ArrayList<com.a.a.a.PathElement> elements = new ArrayList<com.a.a.a.PathElement>();
			ItemElementBuilder builder = new ItemElementBuilder();
			builder.buildItem(elements, new ItemSchemaRss(mediaSupport), mediaSupport, youTubeFeed);
			builder.buildItem(elements, new ItemSchemaAtom(), mediaSupport, youTubeFeed);
			InputStream in = new URL(url).openStream();
			try {
				// CHANNEL_ID falls back to -1 when the extra is missing.
				new com.a.a.a.PathReader(elements).read(in, new ItemWriter(getContentResolver(), intent.getLongExtra("CHANNEL_ID", -1)));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			handler.post(new ToastRunnable(this, getString(R.string.feed_error)));
		}
		broadcast("com.mivorio.dev84512.app109511.intent.action.FEED_PROCESSED", url, false);
	}

	private void broadcast(String action, String url, boolean starting) {
		Intent intent = new Intent(action);
		intent.putExtra("URL", url);
		intent.putExtra("STARTING", starting);
		sendBroadcast(intent);
	}
}
