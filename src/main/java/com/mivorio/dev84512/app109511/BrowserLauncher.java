/*
 * Opens a URL with an ACTION_VIEW intent and leaves the choice of app to the system.
 */
package com.mivorio.dev84512.app109511;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BrowserLauncher {
	/** Throws ActivityNotFoundException when no app opens the URL. */
	static void openInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an activity, such as a listener's, start the
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
