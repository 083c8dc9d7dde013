/*
 * Gives the items table URI under the same authority as channels; appending an id addresses one
 * item row.
 */
package com.mivorio.dev84512.app109511;

import android.net.Uri;

/**
 * Feed items: _id, channel_id, title, link, media_link, description, content, summary, pubdate,
 * updated, thumb and _data (the file holding the thumbnail).
 */
final class ItemsContract {
	static final Uri CONTENT_URI = Uri.parse("content://" + ChannelsContract.AUTHORITY + "/items");
}
