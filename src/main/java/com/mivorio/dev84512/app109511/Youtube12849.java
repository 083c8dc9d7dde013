/*
 * Activity that lists the items of one video feed from a content provider and keeps that list
 * fresh. onCreate fixes the feed url and calls refreshFeed, which finds the channel row and, if it
 * is stale, starts RssService. It then queries the channel's items into the list. Two broadcast
 * receivers show progress while the service runs. When processing ends, the response receiver
 * requeries the cursor and stores the update time. onPause tears down both receivers and the
 * service, and onResume sets them up again. A click opens the video app or a fallback, and a long
 * click can share the item link.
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

public class Youtube12849 extends ListActivity {

	// ********************************
	// * Flags that control app settings
	// ********************************
	LinkActionB displayMode = LinkActionB.SHOW_RSS_CONTENT;
	/**
	 * -1 means the theme index is not known yet; onCreate then asks ActivityActionBarHelper for
	 * it.
	 */
	int themeId = -1;
	/**
	 * Items of the current channel; onListItemClick and shareItem move it to the list position
	 * plus headerCount.
	 */
	Cursor cursor = null;
	/**
	 * Stays -1 until refreshFeed reads the channel row. The item query in onCreate filters on this
	 * value.
	 */
	long channelId = -1;
	private boolean showHeader = true;
	private boolean mediaSupport = true;
	/**
	 * Sent to RssService as YOU_TUBE_FEED, and makes onListItemClick treat each item as a video.
	 */
	private boolean youTubeFeed = true;
	/**
	 * Scroll state from onSaveInstanceState; onResume applies it once and then drops it.
	 */
	private Parcelable listState = null;
	
	/**
	 * Minus the number of rows placed before the first item, so position + headerCount gives the
	 * cursor row.
	 */
	private int headerCount = 0;
	PullToRefreshListView pullRefreshList;
	/**
	 * Static so the receivers can compare a broadcast's URL extra with it and ignore broadcasts
	 * for other feeds.
	 */
	static String feedUrl = null;
	
    /**
     * Non-null while a refresh is running; refreshFeed starts nothing while it is set.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;
    com.markupartist.android.widget.Action refreshItem;
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	    	
    	setContentView(R.layout.rss_list_youtube12849);

    	// The url read here is rewritten below to request version 2.
    	feedUrl = getString(R.string.Youtube12849_rss_feed_url);
    	pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    	// The pull-to-refresh header takes up one list position
        headerCount--;
        pullRefreshList.setOnRefreshListener(new YoutubeCallbackB(this));
        
    	// Forces the v query parameter to 2. A v=1 value is rewritten in place, and a missing v is
    	// appended.
    	if(youTubeFeed && feedUrl != null && !feedUrl.equals("")) {
    		Uri uri = Uri.parse(feedUrl);
    		if(uri != null) {
	    		String version = uri.getQueryParameter("v");
	    		if(version != null) {
	    			if(!version.equals("2")) {
	    				//If version parameter exists but is not 2 then replace just the number with 2
	    				feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
	    				feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
	    			}
	    		} else {
	    			// With no v parameter, the builder appends one, so "?alt=rss" ends with
	    			// "&alt=rss&v=2" style output; feedUrl changes only if the rebuilt string is
	    			// non-empty.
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
 
        // Setup action bar and menu icons
    	if(themeId == -1) {
    		themeId = ActivityActionBarHelper.getActivityIndex(this);
    	}
    	ActivityActionBarHelper.setupActionBar(this, themeId, MivorioDashboardActivity.getActionBarStyle(this));

    	ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		// The refresh action is disabled while a refresh runs, and the response receiver turns
    		// it back on.
    		refreshItem = actionBar.newAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
    		if(refreshItem != null) {
    			refreshItem.setOnMenuItemClickListener(new YoutubeMenuClickListenerB(this));
    			actionBar.addAction(refreshItem);
    		}
    	}  

        // Register a broadcast receiver to recieve the FEED_STARTING notification.
    	// While active this will update the progress icon
        this.registerStartReceiver();
    	// Must run before the item query, because it sets channelId, which the selection below
    	// filters on.
    	this.refreshFeed(false);
        
        AdHelper.setup(Youtube12849.this, ActivityActionBarHelper.getActivityTitle(Youtube12849.this, themeId));
        
    	// Generate the list of items
    	if (feedUrl != null && !feedUrl.equals("")) {
    		ContentResolver cr = getContentResolver();
    		String[] projection = { "_id", "title",
                    "summary", "description", "content", "link",
                    "media_link", "pubdate", "_data", "thumb"};
    		// channelId is a long turned into text, so nothing from outside enters this selection.
    		String selection = "channel_id = " + Long.toString(channelId);

    		// Any earlier cursor is released before it is replaced, so the activity stops managing
    		// the old one.
    		if (cursor != null) {
    			stopManagingCursor(cursor);
    			cursor.deactivate();
    			cursor = null;
    		}

    		cursor = cr.query(ItemsContract.CONTENT_URI, projection, selection, null, null);
    		startManagingCursor(cursor);	           
    		
    		ListView lv = null;
            if(pullRefreshList != null) {
        		lv = pullRefreshList.getListView();
            }
            ItemListAdapter listAdapter = null;

        	if(mediaSupport || youTubeFeed) {
        		// mediaSupport and youTubeFeed are both true here, so this constructor is the one
        		// used.
        		listAdapter = new ItemListAdapter(this, cursor, lv, showHeader);
        	} else {
        		listAdapter = new ItemListAdapter(this, cursor, lv, showHeader, (byte) 0);
        	}
    		
        	if(showHeader) {
	        	View header = ListHeaders.createHeader(getLayoutInflater());
	        	if (header != null) {
	        		if (lv != null) {
	            		// The header goes into the list view only when it exists. headerCount is
	            		// still decremented, which ties the index offset to header creation.
	            		lv.addHeaderView(header);
	        		}
	            	// With both headers, headerCount is -2, so a click at list position 2 maps to
	            	// cursor row 0.
	            	headerCount--;
	        	}
        	}    		
            setListAdapter(listAdapter);
    	}
    	
    	if(pullRefreshList != null) {
       		// A long click is handled by YoutubeItemLongClickListenerB, which receives this
       		// activity.
       		pullRefreshList.getListView().setOnItemLongClickListener(new YoutubeItemLongClickListenerB(this));
    	}
    }
    
    /**
     * Clearing the field after unregistering lets refreshFeed start a new refresh. When the field
     * is already null, this does nothing.
     */
    protected final void unregisterResponseReceiver() {
    	if(responseReceiver != null) {
            this.unregisterReceiver(responseReceiver);
            responseReceiver = null;
    	}
    }
    
    private void registerStartReceiver() {
    	// The null check keeps the receiver from being registered twice, because onCreate and
    	// onResume both call this.
    	if(startReceiver == null) {
    		// Set up the intent filter to show progress when starting
	        IntentFilter startFilter = new IntentFilter("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING");
	        startFilter.addCategory(Intent.CATEGORY_DEFAULT);            
	        startReceiver = new RSSStartReceiver(this);
	        this.registerReceiver(startReceiver, startFilter);        	
    	}
    }
    
    /**
     * Finds the feed's channel row and starts RssService if the caller asked for it or the last
     * update is over five minutes old. explicitCall skips the age check, but a refresh already in
     * progress still blocks it.
     */
    public final void refreshFeed(boolean explicitCall) {
        if(responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
        	ContentResolver cr = getContentResolver();
        	boolean doRefresh = false;

        	// Find out the channel id first
        	ContentValues values = new ContentValues();
        	values.put("title", feedUrl);
        	values.put("link", feedUrl);

        	// Inserting the feed url as title and link yields the channel's uri. Its trailing id
        	// becomes channelId below.
        	Uri result = cr.insert(ChannelsContract.CONTENT_URI, values);
            String today = DateUtils.getCurrentDate();
        	Cursor cursor = cr.query(result, null, null, null, null);
            if (cursor != null) {
            	if(cursor.moveToFirst()) {
            		channelId = ContentUris.parseId(result);
            		
            		if(explicitCall) {
            			doRefresh = true;
            		} else {
	            		// An empty last_update means no refresh has finished since the value was
	            		// cleared.
	            		String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
	            		if (lastUpdate == null || lastUpdate.equals("")) {
	            			// The channel has yet to be updated since being installed
	            			doRefresh = true;
	            		} else {
	                		Date dbDate = DateUtils.parseDate(lastUpdate);
	            			if (dbDate == null) {
		    					doRefresh = true;
	            			} else {
		            			Calendar cal = Calendar.getInstance();
		            		    cal.setTime(dbDate);
            					// For example, a last update at 10:00 becomes 10:05. At 10:03 the
            					// compare is positive and nothing happens; at 10:06 it is negative
            					// and a refresh starts.
            					cal.add(Calendar.MINUTE, 5);
            					dbDate = cal.getTime();
		    					
		                		Date currentDate = DateUtils.parseDate(today);
	        					// If today's string cannot be parsed, the -1 default still forces
	        					// a refresh.
	        					int compare = -1;  // Default to -1 (less than)
		                		if (dbDate != null && currentDate != null) {
		                			compare = dbDate.compareTo(currentDate);
		                		}
		                		if (compare < 0) {
	    	            			// More than 5 minutes since the last update therefore update
	    	            			doRefresh = true;
		                		}
	            			}
	            		}
            		}
            	}
            	cursor.close();
            }

        	if(doRefresh) {
        		// Only automatic refreshes show the pull-to-refresh header. A menu refresh relies
        		// on the action bar progress.
        		if(!explicitCall) {
                	if(pullRefreshList != null) {
                		pullRefreshList.prepareForRefresh();
                	}
        		}
                // Set up the intent filter
                IntentFilter filter = new IntentFilter("com.mivorio.dev84512.app109511.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT); 
                responseReceiver = new RSSResponseReceiver(this);
                // The receiver is registered before the service starts, so the FEED_PROCESSED
                // broadcast is not missed.
                this.registerReceiver(responseReceiver, filter);            	
            	
            	// Make sure the last_update field is empty
            	values = new ContentValues();
            	values.put("last_update", "");
            	// Clearing last_update means that if this refresh is cut short, the next
            	// non-explicit call sees an empty value and refreshes again.
            	cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {""+channelId});

            	// Start the RSS service
            	Intent msgIntent = new Intent(this, RssService.class);
            	msgIntent.putExtra("URL", feedUrl);
            	msgIntent.putExtra("CHANNEL_ID", channelId);
            	msgIntent.putExtra("MEDIA_SUPPORT", mediaSupport);
                msgIntent.putExtra("YOU_TUBE_FEED", youTubeFeed);
                
                if(refreshItem != null) {
    	    		refreshItem.setEnabled(false);
    	        }
    	        
                // Progress is shown by RSSStartReceiver when the service broadcasts FEED_STARTING
                // for this url.
                startService(msgIntent);
        	} else {
        		this.unregisterResponseReceiver();
        	}
        }    	    	
    }
    
    /**
     * Returns the first non-empty of content, description and summary. If summary is also null,
     * the result is "".
     */
    static String getDescription(Cursor cursor) {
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
    
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
    	Intent intent = null;

    	// headerCount is negative, so header rows give a negative index and are ignored.
    	int itemPosition = position + headerCount;

        if (itemPosition >= 0) {
    		cursor.moveToPosition(itemPosition);

    		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        	if(youTubeFeed) {
        		String youTubeUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            	if(youTubeUrl == null || youTubeUrl.equals("")) {
                	youTubeUrl = link;
            	}
            	// The video id comes from the link's v parameter, not from media_link. media_link
            	// is used only as the fallback url when no id is found.
            	Uri uri = Uri.parse(link);
            	String videoId = uri.getQueryParameter("v");
            	if (videoId != null) {
            		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            		intent.putExtra("VIDEO_ID", videoId);
            		//Check to see if YouTube is installed on this device
            		PackageManager pm = getPackageManager();
            		// If no activity handles vnd.youtube, the intent falls back to the plain link.
            		if(pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            			//If YouTube application is not installed on the device then attempt to open in browser
            			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            		}
            	} else {
            		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youTubeUrl));
            	}
        	} else {
        		// Used only for non-video feeds. OPEN_LINK_IN_BROWSER launches directly and leaves
        		// intent null.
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
		    			// The position passed on is the cursor row, not the list position.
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
					// For video feeds, a failed launch retries with the plain link, and a second
					// failure is ignored.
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
    	
		// The superclass is called for every position, including header rows.
		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// Id 0 is the one showDialog uses for the about option. If package info cannot be
			// found, null is returned and no dialog is shown.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
			case R.id.refresh:
				// If user clicks refresh set explicitCall flag so that it always reloads, even if within 5 min
				refreshFeed(true);
				break;
			case R.id.about:
				showDialog(0);
				break;
			default:
				// Items not handled here go to the superclass, whose result is returned.
				processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}

	@Override
	protected void onStart() {
		super.onStart();
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            // themeId is the same index that onCreate gave to setupActionBar.
            actionBar.setSelectedNavigationItem(themeId);
        }
	}
	
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
    	if(pullRefreshList != null) {
    		// The list view is a child of the pull-to-refresh widget, so its state is saved by
    		// hand under "listState".
    		this.listState = pullRefreshList.getListView().onSaveInstanceState();
    	}
        savedState.putParcelable("listState", listState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
    	// Restored here but applied in onResume, once the list is attached.
    	this.listState = savedState.getParcelable("listState");
    	super.onRestoreInstanceState(savedState);
    }

	@Override
	protected void onResume() {
        super.onResume();
		
        this.registerStartReceiver();
		
        if(this.listState != null) {
	    	if(pullRefreshList != null) {
	    		pullRefreshList.getListView().onRestoreInstanceState(this.listState);
	    	}            		
	    	// Only restore listState once
	    	this.listState = null;
        }
        
        // onPause unregistered the response receiver and stopped the service. If a refresh was cut
        // short, last_update is still empty and this restarts it.
        this.refreshFeed(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        if(this.startReceiver != null) {
            // Both receivers are dropped while paused; onResume registers the start receiver
            // again.
            this.unregisterReceiver(startReceiver);
            this.startReceiver = null;
        }		
		this.unregisterResponseReceiver();
		this.hideProgress();
        Intent msgIntent = new Intent(Youtube12849.this, RssService.class);
        // Stops any running refresh. Its FEED_PROCESSED broadcast would no longer be received
        // anyway.
        stopService(msgIntent);
	}
	
    /**
     * Hides the action bar spinner and closes the pull-to-refresh header. It is called on refresh
     * completion and on pause.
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
	
    protected final void shareItem(int position) {
    	// Applies the same header offset as onListItemClick, so header rows share nothing.
    	position += headerCount;
		
    	if (position >= 0) {
    		cursor.moveToPosition(position);
    		
    		Intent i = new Intent(Intent.ACTION_SEND);
    		i.setType("text/plain");
    		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
    		if(!link.equals("")) {
    			// A non-empty link "x" is shared as "x: "; an empty link is shared as is.
    			link += ": ";
    		}
    		i.putExtra(Intent.EXTRA_TEXT, link);
    		startActivity(Intent.createChooser(i, getString(R.string.share_using)));
    	}    			
	}

	/**
	 * Reacts to the service's broadcasts for the current feed. On completion it refreshes the
	 * list, unlocks refreshing and records the update time.
	 */
	public static class RSSResponseReceiver extends BroadcastReceiver {
	
	    final Youtube12849 activity;
    
	    public RSSResponseReceiver(Youtube12849 activity) {
	        super();
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String feedUrl = intent.getStringExtra("URL");
	        boolean starting = intent.getBooleanExtra("STARTING", false);
	        // A FEED_STARTING action only shows progress. Any other action is read as a processing
	        // report.
	        if(intent.getAction().equals("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING")) {
	        	if (feedUrl != null && feedUrl.equals(Youtube12849.feedUrl)) {
	        		activity.showProgress();
	        	}
			} else {
		        if (feedUrl != null && feedUrl.equals(Youtube12849.feedUrl)) {
		        	// The STARTING extra lets a processing broadcast report start rather than
		        	// completion.
		        	if(starting) {
		            	activity.showProgress();
		        	} else {
		            	activity.hideProgress();
	            	
		            	// Reloads the items the service wrote, so the adapter shows them.
		            	activity.cursor.requery();
	            	
		            	// Re-enable the refresh item
		            	activity.refreshItem.setEnabled(true);
		        	
			        	// Stop processing responses by unregistering this receiver
			        	activity.unregisterResponseReceiver();
		        	
			        	// Update the last_upate field in the channel table so we don't refresh
			        	// if within 5 minutes of last refresh
			        	String today = DateUtils.getCurrentDate();
			    		ContentResolver cr = activity.getContentResolver();
			            ContentValues values = new ContentValues();
			            values.put("last_update", today);
			            // Storing the current time starts the five-minute window that refreshFeed
			            // checks.
			            cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {""+activity.channelId});
	            	
		        	}
		        }
			}
	    }
	}

	/**
	 * Shows progress whenever the service announces it is starting this activity's feed.
	 * Registered from onCreate and onResume, and dropped in onPause.
	 */
	public static class RSSStartReceiver extends BroadcastReceiver {
	    final Youtube12849 activity;
    
	    public RSSStartReceiver(Youtube12849 activity) {
	        super();
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String feedUrl = intent.getStringExtra("URL");
	        if (feedUrl != null && feedUrl.equals(Youtube12849.feedUrl)) {
	        	activity.showProgress();
	        }
	    }    
	}
}
