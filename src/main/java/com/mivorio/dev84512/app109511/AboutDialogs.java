/*
 * Builds the About box: reads the installed package's version, inflates the about layout under a
 * themed context, fills its text views with HTML strings from resources, and gives the logo and
 * banner one shared click listener. The filled view is wrapped in an AlertDialog with a single OK
 * button. Each view lookup is null-checked, so a layout that leaves out any of these ids still
 * produces a dialog.
 */
package com.mivorio.dev84512.app109511;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogs {

	/**
	 * Creates and returns an AlertDialog containing the About box for this
	 * application.
	 * 
	 * @param activity
	 *            The activity in which the About box is to be displayed.
	 * @return The new dialog box
	 * @throws NameNotFoundException
	 */
	static AlertDialog createAboutDialog(Context activity) throws PackageManager.NameNotFoundException {
		// A failed package lookup throws NameNotFoundException to the caller; only versionName is
		// used below.
		PackageInfo pkgInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

		final String title = String.format("About %s", activity.getString(R.string.app_name));
		// Inflating and building the dialog through this wrapper applies the AboutDialog style to
		// both the content view and the dialog.
		final ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AboutDialog);

		View aboutView = View.inflate(ctw, R.layout.about_dialog, null);
		TextView version = (TextView) aboutView.findViewById(R.id.app_version);
		if (version != null)
			version.setText(Html.fromHtml(activity.getString(R.string.about_dialog_app_version, pkgInfo.versionName)));

		TextView credits = (TextView) aboutView.findViewById(R.id.app_developer);
		if (credits != null) {
			// The movement method makes links in the HTML text respond to taps.
			credits.setMovementMethod(LinkMovementMethod.getInstance());
			credits.setText(Html.fromHtml(activity.getString(R.string.about_dialog_developed_by_as_link)));
			credits.setVisibility(View.VISIBLE);
		}

		// One listener instance is shared by the logo and the banner.
		MivorioLinkListener linkListener = new MivorioLinkListener(activity);
		
		View aboutDivider = aboutView.findViewById(R.id.about_separator);
		if (aboutDivider != null) {
			aboutDivider.setVisibility(View.GONE);
		}
		
		TextView aboutMivorio = (TextView) aboutView.findViewById(R.id.about_mivorio);
		if (aboutMivorio != null) {
			aboutMivorio.setMovementMethod(LinkMovementMethod.getInstance());
			aboutMivorio.setText(Html.fromHtml(activity.getString(R.string.about_dialog_mivorio_blurb)));
		}
		
		View mivorioLogo = aboutView.findViewById(R.id.mivorio_logo);
		if (mivorioLogo != null) {
			mivorioLogo.setOnClickListener(linkListener);
		}
		
		View mivorioBanner = aboutView.findViewById(R.id.mivorio_banner);
		if (mivorioBanner != null) {
			mivorioBanner.setOnClickListener(linkListener);
		}

		// The OK button has no listener, so a tap only closes the dialog.
		return new AlertDialog.Builder(ctw).setTitle(title).setView(aboutView).setPositiveButton(android.R.string.ok, null).setIcon(R.drawable.ic_launcher_icon).create();
	}
}
