/*
 * Finds the running activity's position in the activity_classes resource array and uses that
 * position to pick its title and to set up a list-navigation action bar. The index from
 * getActivityIndex must be non-negative before setupActionBar is called, because setupActionBar
 * asserts this and selects that index as the current item.
 */
package com.mivorio.dev84512.app109511;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActivityActionBarHelper {
	/**
	 * Compares the context's full class name with the package name plus a dot plus each entry; for
	 * example entry "Home" in package "com.a" matches class "com.a.Home". Returns -1 when nothing
	 * matches.
	 */
	static int getActivityIndex(final Context context) {
		final String[] classes = context.getResources().getStringArray(R.array.activity_classes);
		final String contextClass = context.getClass().getName();
		final String prefix = context.getPackageName() + ".";
		for (int i = 0, length = classes.length; i < length; i++) {
			String testClass = prefix + classes[i];
			if (contextClass.equals(testClass))
				return i;
		}
		return -1;
	}

	static String getActivityTitle(final Context context, final int index) {
		final String[] titles = context.getResources().getStringArray(R.array.activity_titles);
		// An out-of-range index, including -1, gives an empty title instead of an exception.
		if (titles == null || index < 0 || index >= titles.length) {
			return "";
		} else {
			return titles[index];
		}
	}
	
	static void setupActionBar(final Context context, final int index, Intent homeIntent) {
		// Does nothing unless the context is an activity whose layout has an actionbar view.
		if (!(context instanceof Activity))
			return;
		final Activity activity = (Activity) context;
		final ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
		if (actionBar == null)
			return;
		
		// Inflate menu
		activity.getMenuInflater().inflate(R.menu.actionbar, actionBar.getMenu());
		
		// Setup home icon
		com.markupartist.android.widget.Action homeIcon = actionBar.getHomeAction();
		if (homeIcon != null) {
			homeIcon.setIntent(homeIntent);
			actionBar.showHomeButton();
		} else {
			Toast.makeText(context, "No home icon for this activity.",Toast.LENGTH_SHORT).show();
		}
		
		actionBar.hideTitle();
		
		actionBar.removeAllActions();

		final String packageName = context.getPackageName();
		Assert.assertTrue(index >= 0);
		actionBar.setNavigationMode(1);
		actionBar.setSelectedNavigationItem(index);

		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.activity_titles, R.layout.actionbar_list_mode_title);
		adapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);

		actionBar.setListNavigation(adapter, new ActionBarTitleListener(context, index, packageName, actionBar));

	}

}
