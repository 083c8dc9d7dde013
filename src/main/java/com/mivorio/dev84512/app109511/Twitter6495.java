/*
 * Shows the timeline at the Twitter6495_timeline_url string. TimelineTask fetches pages of
 * PAGE_SIZE statuses and calls showStatuses, which fills the statuses list behind a SimpleAdapter.
 * refresh replaces the list with the newest page, and loadMore appends the page older than the
 * last status shown. The pull-to-refresh list and the action bar's refresh action get listeners
 * built on this activity.
 */
package com.mivorio.dev84512.app109511;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the statuses of a Twitter timeline: the newest on opening and on a refresh, older ones
 * below when pulled at the bottom.
 */
public class Twitter6495 extends ListActivity {
	static final int PAGE_SIZE = 20;

	String timelineUrl;
	PullToRefreshListView refreshableList;
	/**
	 * The adapter reads this list directly, so it is changed in place and never replaced.
	 */
	final ArrayList<HashMap<String, String>> statuses = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_list_youtube12849);
		timelineUrl = getString(R.string.Twitter6495_timeline_url);
		refreshableList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshableList.setOnRefreshListener(new TwitterRefreshListener(this));

		int themeId = ActivityActionBarHelper.getActivityIndex(this);
		ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		com.markupartist.android.widget.Action refreshItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
		refreshItem.setOnMenuItemClickListener(new TwitterMenuItemListener(this));
		actionBar.addAction(refreshItem);
		AdHelper.setup(this, ActivityActionBarHelper.getActivityTitle(this, themeId));

		adapter = new SimpleAdapter(this, statuses, R.layout.twitter_row, new String[] { "author", "text", "time" },
				new int[] { R.id.author, R.id.text, R.id.time });
		setListAdapter(adapter);
		// The first load shows the list's refresh indicator until showStatuses completes it.
		refreshableList.prepareForRefresh();
		refresh();
	}

	/** Loads the newest statuses in place of the list. */
	final void refresh() {
		// timelineUrl must already carry a query string, since further parameters are appended
		// with an ampersand.
		new TimelineTask(this, true).execute(timelineUrl + "&count=" + PAGE_SIZE);
	}

	/** Loads the statuses older than the last one shown, below it. */
	final void loadMore() {
		if (statuses.isEmpty()) {
			refresh();
			return;
		}
		long lastId = Long.parseLong(statuses.get(statuses.size() - 1).get("id"));
		// max_id is one below the last shown id, so that status is not fetched again: a last id of
		// 500 asks for 499 and older.
		new TimelineTask(this, false).execute(timelineUrl + "&count=" + PAGE_SIZE + "&max_id=" + (lastId - 1));
	}

	/** Called on the main thread with the statuses read, or null when they could not be had. */
	final void showStatuses(JSONArray timeline, boolean replace) {
		// Completed first, so the pull indicator stops on failure as well.
		refreshableList.completeRefresh();
		if (timeline == null) {
			Toast.makeText(this, R.string.timeline_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (replace) {
			statuses.clear();
		}
		try {
			for (int i = 0; i < timeline.length(); i++) {
				JSONObject status = timeline.getJSONObject(i);
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("id", status.getString("id_str"));
				row.put("author", status.getJSONObject("user").getString("name"));
				row.put("text", status.getString("text"));
				row.put("time", status.getString("created_at"));
				statuses.add(row);
			}
		} catch (JSONException e) {
			// Statuses read before the malformed one stay in the list, and the adapter is still
			// notified below.
			Toast.makeText(this, R.string.timeline_error, Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}
}
