/*
 * Shows the items of one video feed in a pull-to-refresh list backed by a content-provider cursor,
 * and keeps that data fresh through RssService. onCreate normalises the feed address and sets up
 * the action bar and list, then calls refreshFeed. refreshFeed records the channel, judges whether
 * the last update is stale and, if so, registers RSSResponseReceiver and starts the service. On
 * the service's completion broadcast the receiver requeries the cursor, re-enables refresh and
 * stamps last_update. Taps and shares map list positions to cursor rows through headerCount.
 */
package com.mivorio.dev84512.app109511;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.util.Calendar;
import java.util.Date;

public class Youtube12848 extends ListActivity {

	/**
	 * Decides what a tap does only when youTubeFeed is false; only the switch in onListItemClick
	 * reads it.
	 */
	LinkAction displayMode = LinkAction.SHOW_RSS_CONTENT;
	/**
	 * -1 means unset; onCreate then takes the action bar index from ActivityActionBarHelper.
	 */
	int themeId = -1;
	Cursor cursor = null;
	/**
	 * Row id of this feed's channel, set by refreshFeed from the inserted row's URI and used by
	 * the item query and the service extras; it stays -1 until then.
	 */
	long channelId = -1;
	private boolean showHeader = true;
	private boolean mediaSupport = true;
	private boolean youTubeFeed = true;
	/**
	 * Scroll state held between onSaveInstanceState or onRestoreInstanceState and the next
	 * onResume, which applies it once and clears it.
	 */
	private Parcelable listState = null;

	/**
	 * Added to a tapped list position to get the cursor row. It only decreases, by one in onCreate
	 * and by one more when a header is added, so with a header it is -2 and tapped position 2
	 * reads cursor row 0.
	 */
	private int headerCount = 0;
	PullToRefreshListView pullRefreshList;
	/**
	 * Static so the receivers can compare a broadcast's URL extra against it; onCreate reloads it
	 * from resources and may rewrite it.
	 */
	static String feedUrl = null;

    /**
     * Non-null only while a refresh started by refreshFeed is awaited, and refreshFeed does
     * nothing while it is set.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;
    /**
     * Disabled when refreshFeed starts the service and re-enabled when RSSResponseReceiver sees
     * completion.
     */
    com.markupartist.android.widget.Action refreshItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.rss_list_youtube12849);

    	feedUrl = getString(R.string.Youtube12848_rss_feed_url);
    	pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        headerCount--;
        pullRefreshList.setOnRefreshListener(new YoutubeCallbackA(this));

    	// Forces version 2 of the feed's query interface: an existing v parameter with another
    	// value is rewritten, and a missing one is appended.
    	if(youTubeFeed && feedUrl != null && !feedUrl.equals("")) {
    		Uri uri = Uri.parse(feedUrl);
    		if(uri != null) {
	    		String version = uri.getQueryParameter("v");
	    		if(version != null) {
	    			if(!version.equals("2")) {
	    				// Two patterns cover v as the first parameter and as a later one. For
	    				// example feed?alt=rss&v=1 becomes feed?alt=rss&v=2, and the other
	    				// parameters survive because each match stops at the next ampersand.
	    				feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
	    				feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
	    			}
	    		} else {
	    			// With no v parameter, the URI is rebuilt with v=2 appended, and the old
	    			// address is kept if the rebuilt one comes out empty.
	    			Uri.Builder ub = uri.buildUpon();
	    			if(ub != null) {
	    				ub.appendQueryParameter("v", "2");
						uri = ub.build();
						if(uri != null) {
							String newFeedUrl = uri.toString();
							if(newFeedUrl != null && !newFeedUrl.equals("")) {
								feedUrl = newFeedUrl;
							}
						}
	    			}
	    		}
    		}
    	}

    	if(themeId == -1) {
    		themeId = ActivityActionBarHelper.getActivityIndex(this);
    	}
    	ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));

    	ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		refreshItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
    		if(refreshItem != null) {
    			refreshItem.setOnMenuItemClickListener(new YoutubeMenuClickListener(this));
    			actionBar.addAction(refreshItem);
    		}
    	}

        // Registered before refreshFeed starts the service, so a FEED_STARTING broadcast for this
        // feed can already show progress.
        this.registerStartReceiver();
    	// Must run before the item query below, because that query's selection uses the channelId
    	// which refreshFeed sets.
    	this.refreshFeed(false);

        AdHelper.setup(Youtube12848.this, ActivityActionBarHelper.getActivityTitle(Youtube12848.this, themeId));

    	if (feedUrl != null && !feedUrl.equals("")) {
    		ContentResolver cr = getContentResolver();
    		String[] projection = { "_id", "title",
                    "summary", "description", "content", "link",
                    "media_link", "pubdate", "_data", "thumb"};
    		String selection = "channel_id = " + Long.toString(channelId);

    		// Releases the cursor from an earlier pass before replacing it, so the activity stops
    		// managing the old one.
    		if (cursor != null) {
    			stopManagingCursor(cursor);
    			cursor.deactivate();
    			cursor = null;
    		}

    		// Selects only this channel's rows; the adapter, onListItemClick and shareItem all
    		// read this same cursor.
    		cursor = cr.query(ItemsContract.CONTENT_URI, projection, selection, null, null);
    		startManagingCursor(cursor);

    		ListView lv = null;
            if(pullRefreshList != null) {
        		lv = pullRefreshList.getListView();
            }
            ItemListAdapter listAdapter = null;

        	if(mediaSupport || youTubeFeed) {
        		listAdapter = new ItemListAdapter(this, cursor, lv, showHeader);
        	} else {
        		listAdapter = new ItemListAdapter(this, cursor, lv, showHeader, (byte) 0);
        	}

        	// The header adds a row ahead of the items, hence the extra headerCount decrement.
        	if(showHeader) {
	        	View header = ListHeaders.createHeader(getLayoutInflater());
	        	if (header != null) {
	        		if (lv != null) {
	            		lv.addHeaderView(header);
	        		}
	            	headerCount--;
	        	}
        	}
            setListAdapter(listAdapter);
    	}

    	if(pullRefreshList != null) {
       		pullRefreshList.getListView().setOnItemLongClickListener(new YoutubeItemLongClickListener(this));
    	}
    }

    /**
     * The null check makes repeated calls do nothing, and clearing the field lets refreshFeed
     * start a new refresh.
     */
    protected final void unregisterResponseReceiver() {
    	if(responseReceiver != null) {
            this.unregisterReceiver(responseReceiver);
            responseReceiver = null;
    	}
    }

    /**
     * Registers at most once; onPause unregisters it and nulls the field, so the next onResume
     * registers it again.
     */
    private void registerStartReceiver() {
    	if(startReceiver == null) {
	        IntentFilter startFilter = new IntentFilter("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING");
	        startFilter.addCategory(Intent.CATEGORY_DEFAULT);
	        startReceiver = new RSSStartReceiver(this);
	        this.registerReceiver(startReceiver, startFilter);
    	}
    }

    /**
     * Does nothing while a refresh is awaited or the feed address is empty. An explicit call
     * always refreshes. Otherwise the channel's last_update decides, so opening or resuming the
     * screen refetches only when no usable update time is stored or the last one is over five
     * minutes old.
     */
    public final void refreshFeed(boolean explicitCall) {
        if(responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
        	ContentResolver cr = getContentResolver();
        	boolean doRefresh = false;

        	ContentValues values = new ContentValues();
        	values.put("title", feedUrl);
        	values.put("link", feedUrl);

        	// Inserts a channel row whose title and link are the feed address; the returned URI's
        	// id becomes channelId, and querying that URI reads the row's last_update.
        	Uri result = cr.insert(ChannelsContract.CONTENT_URI, values);
            String today = DateUtils.getCurrentDate();
        	Cursor cursor = cr.query(result, null, null, null, null);
            if (cursor != null) {
            	if(cursor.moveToFirst()) {
            		channelId = ContentUris.parseId(result);

            		if(explicitCall) {
            			doRefresh = true;
            		} else {
	            		// An empty value also marks a refresh that was started but never
	            		// completed, because the refresh step below clears the column.
	            		String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
	            		if (lastUpdate == null || lastUpdate.equals("")) {
	            			doRefresh = true;
	            		} else {
	                		Date dbDate = DateUtils.parseDate(lastUpdate);
	            			if (dbDate == null) {
		    					doRefresh = true;
	            			} else {
		            			// Stale when the last update plus five minutes is still before
		            			// now. A last update at 10:00 with now at 10:06 gives 10:05, which
		            			// is before 10:06, so it refreshes; with now at 10:04 it does not.
		            			Calendar cal = Calendar.getInstance();
		            		    cal.setTime(dbDate);
            					cal.add(Calendar.MINUTE, 5);
            					dbDate = cal.getTime();

		                		Date currentDate = DateUtils.parseDate(today);
	        					// Stays -1 when the current date fails to parse, which also counts
	        					// as stale.
	        					int compare = -1;
		                		if (dbDate != null && currentDate != null) {
		                			compare = dbDate.compareTo(currentDate);
		                		}
		                		if (compare < 0) {
	    	            			doRefresh = true;
		                		}
	            			}
	            		}
            		}
            	}
            	cursor.close();
            }

        	if(doRefresh) {
        		// Automatic refreshes put the pull list into its refreshing state; explicit ones
        		// skip this step.
        		if(!explicitCall) {
                	if(pullRefreshList != null) {
                		pullRefreshList.prepareForRefresh();
                	}
        		}
                IntentFilter filter = new IntentFilter("com.mivorio.dev84512.app109511.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                // From here until the completion broadcast, responseReceiver blocks further
                // refreshFeed calls.
                responseReceiver = new RSSResponseReceiver(this);
                this.registerReceiver(responseReceiver, filter);

            	values = new ContentValues();
            	// Clearing last_update before fetching means a fetch cut short by onPause is
            	// retried on the next automatic call; RSSResponseReceiver writes the date back on
            	// success.
            	values.put("last_update", "");
            	cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {""+channelId});

            	// The service receives the address, the channel to store rows under and the two
            	// parsing flags.
            	Intent msgIntent = new Intent(this, RssService.class);
            	msgIntent.putExtra("URL", feedUrl);
            	msgIntent.putExtra("CHANNEL_ID", channelId);
            	msgIntent.putExtra("MEDIA_SUPPORT", mediaSupport);
                msgIntent.putExtra("YOU_TUBE_FEED", youTubeFeed);

                if(refreshItem != null) {
    	    		refreshItem.setEnabled(false);
    	        }

                startService(msgIntent);
        	} else {
        		this.unregisterResponseReceiver();
        	}
        }
    }

    /**
     * Returns the first non-empty value among content, description and summary, and never null. A
     * row with only summary "Hi" yields "Hi"; a row with none of them yields the empty string.
     */
    private static String getDescription(Cursor cursor) {
    	String desc = cursor.getString(cursor.getColumnIndexOrThrow("content"));

		if (desc == null || desc.equals("")) {
			desc = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		}
		if (desc == null || desc.equals("")) {
			desc = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
			if(desc == null) {
				desc = "";
			}
		}
		return desc;
    }

    /**
     * Moves the cursor to the tapped item and opens it; a tap that maps to a negative itemPosition
     * opens nothing.
     */
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
    	Intent intent = null;

    	int itemPosition = position + headerCount;

        if (itemPosition >= 0) {
    		cursor.moveToPosition(itemPosition);

    		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        	if(youTubeFeed) {
        		String youTubeUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            	// An empty media_link falls back to the item's link.
            	if(youTubeUrl == null || youTubeUrl.equals("")) {
                	youTubeUrl = link;
            	}
            	// A v parameter in the link names the video, which is opened through the
            	// vnd.youtube scheme; without v, the media link is viewed.
            	Uri uri = Uri.parse(link);
            	String videoId = uri.getQueryParameter("v");
            	if (videoId != null) {
            		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            		intent.putExtra("VIDEO_ID", videoId);
            		PackageManager pm = getPackageManager();
            		// MATCH_DEFAULT_ONLY counts only activities that accept implicit intents like
            		// this one; if there are none, the plain link is viewed instead.
            		if(pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            		}
            	} else {
            		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youTubeUrl));
            	}
        	} else {
        		// For other feeds the browser is launched directly, while both in-app modes open
        		// RSSContentActivity and differ only in the OPEN_LINK_IN_APP extra.
        		switch (displayMode) {
					case OPEN_LINK_IN_BROWSER:
						try {
	    					BrowserLauncher.openInBrowser(this, link);
	    				} catch (ActivityNotFoundException e2) {
	            			Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
	    				}
						break;

					case OPEN_LINK_IN_APP:
		    			intent = new Intent(this, RSSContentActivity.class);
		    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			intent.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
		    			intent.putExtra("link", link);
		    			intent.putExtra("description", getDescription(cursor));
		    			intent.putExtra("OPEN_LINK_IN_APP", true);
		    			// POSITION is the cursor row after the headerCount shift, not the list
		    			// position.
		    			intent.putExtra("POSITION", itemPosition);
		    			intent.putExtra("CHANNELID", channelId);
						break;

					case SHOW_RSS_CONTENT:
		    			intent = new Intent(this, RSSContentActivity.class);
		    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			intent.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
		    			intent.putExtra("link", link);
		    			intent.putExtra("description", getDescription(cursor));
		    			intent.putExtra("OPEN_LINK_IN_APP", false);
		    			intent.putExtra("POSITION", itemPosition);
		    			intent.putExtra("CHANNELID", channelId);
						break;

					default:
						break;
        		}
        	}

        	if(intent != null) {
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// When no activity takes the intent, a video item retries with its plain link,
					// and any further failure is ignored.
					if(youTubeFeed) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	            		try {
							startActivity(intent);
	            		} catch (Exception e2) {
	            		}
					}
				}
			}
    	}

		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Id 0, requested by the about menu item, builds the about dialog; if AboutDialogs throws
	 * NameNotFoundException, null is returned.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 0:
				try {
					dialog = AboutDialogs.createAboutDialog(this);
				} catch (PackageManager.NameNotFoundException e) {}
				break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return true;
	}

	/**
	 * The refresh item forces a refresh whatever last_update holds; the about item shows dialog 0.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
			case R.id.refresh:
				refreshFeed(true);
				break;
			case R.id.about:
				showDialog(0);
				break;
			default:
				processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}

	/**
	 * Re-selects this screen's entry in the action bar's section list each time the activity
	 * becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            actionBar.setSelectedNavigationItem(themeId);
        }
	}

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
    	if(pullRefreshList != null) {
    		this.listState = pullRefreshList.getListView().onSaveInstanceState();
    	}
        savedState.putParcelable("listState", listState);
    }

    /**
     * Only stores the state; onResume applies it after onCreate has set the adapter.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
    	this.listState = savedState.getParcelable("listState");
    	super.onRestoreInstanceState(savedState);
    }

	/**
	 * Re-registers the start receiver dropped in onPause, applies a pending scroll state once,
	 * then runs an automatic refresh that the five-minute rule may skip.
	 */
	@Override
	protected void onResume() {
        super.onResume();

        this.registerStartReceiver();

        if(this.listState != null) {
	    	if(pullRefreshList != null) {
	    		pullRefreshList.getListView().onRestoreInstanceState(this.listState);
	    	}
	    	this.listState = null;
        }

        this.refreshFeed(false);
	}

	/**
	 * Unregisters both receivers, clears progress and stops RssService, so a refresh in progress
	 * is abandoned with last_update left empty.
	 */
	@Override
	protected void onPause() {
		super.onPause();
        if(this.startReceiver != null) {
            this.unregisterReceiver(startReceiver);
            this.startReceiver = null;
        }
		this.unregisterResponseReceiver();
		this.hideProgress();
        Intent msgIntent = new Intent(Youtube12848.this, RssService.class);
        stopService(msgIntent);
	}

    /**
     * Ends both indicators: the action bar's progress bar and the pull list's refreshing state.
     */
    protected final void hideProgress() {
    	ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		actionBar.setProgressBarVisibility(View.GONE);
    	}
        if(pullRefreshList != null) {
    		pullRefreshList.completeRefresh();
        }
    }

	protected final void showProgress() {
    	ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		actionBar.setProgressBarVisibility(View.VISIBLE);
    	}
	}

    /**
     * Uses the same headerCount shift as taps; the shared text is the item's link followed by ":
     * ", or empty when the link is empty.
     */
    protected final void shareItem(int position) {
    	position += headerCount;

    	if (position >= 0) {
    		cursor.moveToPosition(position);

    		Intent i = new Intent(Intent.ACTION_SEND);
    		i.setType("text/plain");
    		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
    		if(!link.equals("")) {
    			link += ": ";
    		}
    		i.putExtra(Intent.EXTRA_TEXT, link);
    		startActivity(Intent.createChooser(i, getString(R.string.share_using)));
    	}
	}

	/**
	 * Registered by refreshFeed for FEED_PROCESSED, and unregistered by itself on completion or by
	 * onPause. It ignores broadcasts for other feed addresses. A STARTING extra only shows
	 * progress, while completion reloads the list and stamps the current date into last_update.
	 */
	public static class RSSResponseReceiver extends BroadcastReceiver {

	    final Youtube12848 activity;

	    public RSSResponseReceiver(Youtube12848 activity) {
	        super();
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String feedUrl = intent.getStringExtra("URL");
	        boolean starting = intent.getBooleanExtra("STARTING", false);
	        if(intent.getAction().equals("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING")) {
	        	if (feedUrl != null && feedUrl.equals(Youtube12848.feedUrl)) {
	        		activity.showProgress();
	        	}
			} else {
		        if (feedUrl != null && feedUrl.equals(Youtube12848.feedUrl)) {
		        	if(starting) {
		            	activity.showProgress();
		        	} else {
		            	activity.hideProgress();

		            	activity.cursor.requery();

		            	activity.refreshItem.setEnabled(true);

			        	activity.unregisterResponseReceiver();

			        	// Writing the date back replaces the value refreshFeed cleared, so
			        	// automatic refreshes wait five minutes again.
			        	String today = DateUtils.getCurrentDate();
			    		ContentResolver cr = activity.getContentResolver();
			            ContentValues values = new ContentValues();
			            values.put("last_update", today);
			            cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {""+activity.channelId});

		        	}
		        }
			}
	    }
	}

	/**
	 * Lives from onCreate or onResume until onPause, independent of any refresh. It only shows
	 * progress when a broadcast names this screen's feed address.
	 */
	public static class RSSStartReceiver extends BroadcastReceiver {
	    final Youtube12848 activity;

	    public RSSStartReceiver(Youtube12848 activity) {
	        super();
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String feedUrl = intent.getStringExtra("URL");
	        if (feedUrl != null && feedUrl.equals(Youtube12848.feedUrl)) {
	        	activity.showProgress();
	        }
	    }
	}
}
