package com.mivorio.dev84512.app109511;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class Youtube12848$RSSResponseReceiver extends BroadcastReceiver {

    final Youtube12848 activity;

    public Youtube12848$RSSResponseReceiver(Youtube12848 activity) {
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

	            	activity.refreshItem.a(true);

		        	activity.unregisterResponseReceiver();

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
