package com.mivorio.dev84512.app109511;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

/**
 * Registered only while a refresh started by refreshFeed is running. It handles that refresh's
 * progress and completion.
 */
public class Youtube12849$RSSResponseReceiver extends BroadcastReceiver {
	
    final Youtube12849 activity;
    
    public Youtube12849$RSSResponseReceiver(Youtube12849 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String feedUrl = intent.getStringExtra("URL");
        boolean starting = intent.getBooleanExtra("STARTING", false);
        if(intent.getAction().equals("com.mivorio.dev84512.app109511.intent.action.FEED_STARTING")) {
        	if (feedUrl != null && feedUrl.equals(Youtube12849.feedUrl)) {
        		activity.showProgress();
        	}
		} else {
	        // Only broadcasts for the current static feedUrl count. STARTING true shows progress;
	        // otherwise the refresh has finished.
	        if (feedUrl != null && feedUrl.equals(Youtube12849.feedUrl)) {
	        	if(starting) {
	            	activity.showProgress();
	        	} else {
	            	activity.hideProgress();
	            	
	            	// Unregistering below clears responseReceiver, which lets refreshFeed start
	            	// the next refresh.
	            	activity.cursor.requery();
	            	
	            	// Re-enable the refresh item
	            	activity.refreshItem.a(true);
		        	
		        	// Stop processing responses by unregistering this receiver
		        	activity.unregisterResponseReceiver();
		        	
		        	// Update the last_upate field in the channel table so we don't refresh
		        	// if within 5 minutes of last refresh
		        	String today = DateUtils.getCurrentDate();
		    		ContentResolver cr = activity.getContentResolver();
		            ContentValues values = new ContentValues();
		            values.put("last_update", today);
		            // Writing the current date restores the 5-minute throttle that refreshFeed
		            // cleared before starting.
		            cr.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {""+activity.channelId});
	            	
	        	}
	        }
		}
    }
}
