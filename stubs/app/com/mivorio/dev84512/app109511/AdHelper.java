/*
 * Stand-in for the ad service that the app was built with: it shows no ads and only logs which
 * screen asked for them.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.util.Log;

final class AdHelper {
	static void setup(Activity activity, String screenTitle) {
		Log.i("AdHelper", "no ads for " + screenTitle);
	}
}
