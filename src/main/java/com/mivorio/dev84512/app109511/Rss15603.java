/*
 * Shows one RSS feed's items from FeedProvider in a pull-to-refresh list and keeps them current
 * through RssService. refresh makes sure a channel row exists for feedUrl, decides whether a fetch
 * is due, registers a FeedReceiver and starts the service; the receiver's broadcasts then end the
 * refresh through refreshEnded. The receiver field doubles as the flag that a refresh is running,
 * and onPause ends a running one early. showItemMenu offers Open and Share in a dialog whose
 * choices come back to onClick.
 */
package com.mivorio.dev84512.app109511;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.util.Date;

/**
 * Lists the items of a plain RSS feed, refreshed through RssService as Youtube12849 does.
 */
public class Rss15603 extends ListActivity implements DialogInterface.OnClickListener {

	// ********************************
	// * Flags that control app settings
	// ********************************
	ClickAction displayMode = ClickAction.SHOW_RSS_CONTENT;
	/**
	 * Chooses the thumbnail adapter and is passed on to RssService as MEDIA_SUPPORT.
	 */
	boolean mediaSupport = true;
	int themeId = -1;

	String feedUrl;
	/**
	 * Stays -1 until refresh has looked up or created the channel row.
	 */
	long channelId = -1;
	Cursor cursor;
	PullToRefreshListView refreshableList;
	com.markupartist.android.widget.Action refreshItem;
	/**
	 * Non-null exactly while a refresh is running; refresh returns early when it is set.
	 */
	private FeedReceiver receiver;
	/**
	 * Cursor row for the dialog, with the header already subtracted, kept from showItemMenu until
	 * onClick.
	 */
	private int menuPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_list_youtube12849);
		feedUrl = getString(R.string.Rss15603_rss_feed_url);
		refreshableList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshableList.setOnRefreshListener(new RssRefreshListener(this));

		themeId = ActivityActionBarHelper.getActivityIndex(this);
		ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		refreshItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
		refreshItem.setOnMenuItemClickListener(new RefreshMenuItemListener(this));
		actionBar.addAction(refreshItem);

		// refresh sets channelId, which the query below uses.
		refresh(false);
		AdHelper.setup(this, ActivityActionBarHelper.getActivityTitle(this, themeId));

		// Selects only this channel's items, in the provider's default newest-first order.
		cursor = managedQuery(ItemsContract.CONTENT_URI, null, "channel_id=?", new String[] { Long.toString(channelId) }, null);
		ListView list = refreshableList.getListView();
		// The header takes list position 0, so list positions are shifted by the header count when
		// mapped to cursor rows.
		list.addHeaderView(ListHeaders.createHeader(getLayoutInflater()));
		setListAdapter(mediaSupport ? new ItemListAdapter(this, cursor, list, true)
				: new ItemListAdapter(this, cursor, list, true, (byte) 0));
		list.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	/**
	 * Starts RssService unless a refresh is running. Without explicitCall it refreshes only when
	 * last_update is empty, unparsable or more than 5 minutes old.
	 */
	final void refresh(boolean explicitCall) {
		if (receiver != null) {
			return;
		}
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put("title", feedUrl);
		values.put("link", feedUrl);
		// Insert acts as an upsert on link, so this returns the same channel id on every call and
		// creates the row the first time.
		Uri channel = cr.insert(ChannelsContract.CONTENT_URI, values);
		channelId = ContentUris.parseId(channel);
		Cursor row = cr.query(channel, null, null, null, null);
		Date lastUpdate = row.moveToFirst() ? DateUtils.parseDate(row.getString(row.getColumnIndexOrThrow("last_update"))) : null;
		row.close();
		// 5 * 60 * 1000 is 300000 ms: checked 4 minutes after last_update it returns, checked
		// after 6 it fetches. A missing or empty last_update parses to null, which always fetches.
		if (!explicitCall && lastUpdate != null && lastUpdate.getTime() + 5 * 60 * 1000 > System.currentTimeMillis()) {
			return;
		}
		refreshableList.prepareForRefresh();
		receiver = new FeedReceiver(this);
		// Both actions are received; FeedReceiver tells them apart by the STARTING extra.
		IntentFilter filter = new IntentFilter("com.mivorio.dev84512.app109511.intent.action.FEED_PROCESSED");
		filter.addAction("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING");
		registerReceiver(receiver, filter);

		// last_update is cleared up front and stamped again only by refreshEnded(true).
		values = new ContentValues();
		values.put("last_update", "");
		cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] { Long.toString(channelId) });
		// Disabled so the action cannot start a second refresh until refreshEnded enables it
		// again.
		refreshItem.setEnabled(false);

		Intent intent = new Intent(this, RssService.class);
		intent.putExtra("URL", feedUrl);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("MEDIA_SUPPORT", mediaSupport);
		intent.putExtra("YOU_TUBE_FEED", false);
		startService(intent);
	}

	/** Ends the running refresh; done tells that RssService finished it. */
	final void refreshEnded(boolean done) {
		// Callers reach this only while the receiver is registered, since unregisterReceiver
		// throws otherwise.
		unregisterReceiver(receiver);
		receiver = null;
		((ActionBar) findViewById(R.id.actionbar)).setProgressBarVisibility(View.GONE);
		refreshableList.completeRefresh();
		refreshItem.setEnabled(true);
		if (done) {
			// Reloads the list with what RssService stored, then marks the channel as fresh for
			// the five-minute check.
			cursor.requery();
			ContentValues values = new ContentValues();
			values.put("last_update", DateUtils.getCurrentDate());
			getContentResolver().update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] { Long.toString(channelId) });
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// With one header, list position 3 opens cursor row 2; tapping the header gives -1, which
		// openItem ignores.
		openItem(position - l.getHeaderViewsCount());
	}

	private void openItem(int row) {
		// Rows past the end of the cursor are ignored as well.
		if (row < 0 || !cursor.moveToPosition(row)) {
			return;
		}
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		if (displayMode == ClickAction.OPEN_LINK_IN_BROWSER) {
			try {
				BrowserLauncher.openInBrowser(this, link);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Any mode other than OPEN_LINK_IN_BROWSER goes to RSSContentActivity, and
		// OPEN_LINK_IN_APP makes that activity load the link instead of showing the description.
		Intent intent = new Intent(this, RSSContentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
		intent.putExtra("link", link);
		intent.putExtra("description", Youtube12849.getDescription(cursor));
		intent.putExtra("OPEN_LINK_IN_APP", displayMode == ClickAction.OPEN_LINK_IN_APP);
		intent.putExtra("POSITION", row);
		intent.putExtra("CHANNELID", channelId);
		startActivity(intent);
	}

	/** Offers Open and Share for the item at this list position. */
	final void showItemMenu(int position) {
		menuPosition = position - refreshableList.getListView().getHeaderViewsCount();
		if (menuPosition >= 0) {
			new AlertDialog.Builder(this).setItems(R.array.item_menu, this).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 of item_menu opens the item; any other index shares the item's link as plain
		// text through a chooser.
		if (which == 0) {
			openItem(menuPosition);
		} else if (cursor.moveToPosition(menuPosition)) {
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, link.equals("") ? link : link + ": ");
			startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			refresh(true);
			return true;
		}
		if (item.getItemId() == R.id.about) {
			showDialog(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		try {
			return AboutDialogs.createAboutDialog(this);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate. If onCreate's call started a refresh, the receiver
		// check makes this call return.
		refresh(false);
	}

	/** A refresh cut short leaves last_update empty, so onResume starts it again. */
	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			refreshEnded(false);
		}
		stopService(new Intent(this, RssService.class));
	}

	/**
	 * Registered while a refresh of Rss15603 runs: shows progress when RssService starts on its feed
	 * and ends the refresh when the feed is processed.
	 */
	public static class FeedReceiver extends BroadcastReceiver {
		final Rss15603 activity;

		public FeedReceiver(Rss15603 activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for other feed URLs are ignored, since the actions are not specific to
			// this feed.
			if (!activity.feedUrl.equals(intent.getStringExtra("URL"))) {
				return;
			}
			if (intent.getBooleanExtra("STARTING", false)) {
				((ActionBar) activity.findViewById(R.id.actionbar)).setProgressBarVisibility(View.VISIBLE);
			} else {
				// FEED_PROCESSED carries STARTING false and is sent even after a failed fetch, so
				// every refresh ends here.
				activity.refreshEnded(true);
			}
		}
	}
}
