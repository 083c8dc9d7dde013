/*
 * Fetches one timeline URL on a background thread, reads the whole body in 4096-byte chunks and
 * parses it as a UTF-8 JSON array; any failure gives null. onPostExecute runs on the main thread
 * and passes the result and the replace flag to Twitter6495.showStatuses.
 */
package com.mivorio.dev84512.app109511;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;

/**
 * Reads a timeline off the main thread and hands it to Twitter6495, replacing its list or adding
 * to it.
 */
final class TimelineTask extends AsyncTask<String, Void, JSONArray> {
	final Twitter6495 owner;
	final boolean replace;

	TimelineTask(Twitter6495 owner, boolean replace) {
		this.owner = owner;
		this.replace = replace;
	}

	@Override
	protected JSONArray doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return new JSONArray(body.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONArray timeline) {
		owner.showStatuses(timeline, replace);
	}
}
