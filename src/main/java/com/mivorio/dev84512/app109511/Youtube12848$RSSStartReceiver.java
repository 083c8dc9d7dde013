package com.mivorio.dev84512.app109511;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Youtube12848$RSSStartReceiver extends BroadcastReceiver {
    final Youtube12848 activity;

    public Youtube12848$RSSStartReceiver(Youtube12848 activity) {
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
