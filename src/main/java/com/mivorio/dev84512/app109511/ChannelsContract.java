/*
 * Holds the provider authority shared with ItemsContract, and the channels URI that FeedProvider
 * maps to the channels table.
 */
package com.mivorio.dev84512.app109511;

import android.net.Uri;

/**
 * Feed channels: _id, title, link (the feed URL, one row each) and last_update.
 */
final class ChannelsContract {
	static final String AUTHORITY = "com.mivorio.dev84512.app109511.feeds";
	static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
}
