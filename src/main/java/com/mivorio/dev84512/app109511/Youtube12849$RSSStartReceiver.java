package com.mivorio.dev84512.app109511;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows progress for FEED_STARTING broadcasts whose URL matches the static feedUrl. Registered
 * from onCreate or onResume until onPause.
 */
public class Youtube12849$RSSStartReceiver extends BroadcastReceiver {
    final Youtube12849 activity;
    
    public Youtube12849$RSSStartReceiver(Youtube12849 activity) {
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
