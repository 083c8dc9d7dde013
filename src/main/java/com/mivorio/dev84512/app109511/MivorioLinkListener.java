/*
 * Click listener that opens the mivorio_url string resource in a browser, and shows a short toast
 * when no app can handle it.
 */
package com.mivorio.dev84512.app109511;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the maker's site.
 */
final class MivorioLinkListener implements View.OnClickListener {
	final Context context;

	MivorioLinkListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		try {
			BrowserLauncher.openInBrowser(context, context.getString(R.string.mivorio_url));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}
}
