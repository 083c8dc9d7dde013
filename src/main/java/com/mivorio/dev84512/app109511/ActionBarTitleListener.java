/*
 * Listens to the action bar's navigation list. When another section is picked, it starts that
 * section's activity, using a class name built from the package name and the activity_classes
 * entry at the picked position.
 */
package com.mivorio.dev84512.app109511;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.markupartist.android.widget.ActionBar;

/**
 * Opens the section chosen in the action bar's list, unless it is the current one (index).
 */
final class ActionBarTitleListener implements AdapterView.OnItemSelectedListener {
	final Context context;
	final int index;
	final String packageName;
	final ActionBar actionBar;

	ActionBarTitleListener(Context context, int index, String packageName, ActionBar actionBar) {
		this.context = context;
		this.index = index;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Picking the current section is ignored, so the running screen is not started again on
		// top of itself.
		if (position == index) {
			return;
		}
		Intent intent = new Intent();
		// The position indexes activity_classes directly, so that array must keep the same order
		// as the list; an entry About8291 gives com.mivorio.dev84512.app109511.About8291.
		intent.setClassName(context, packageName + "." + context.getResources().getStringArray(R.array.activity_classes)[position]);
		context.startActivity(intent);
		// Back on this screen, the list shows it again.
		actionBar.setSelectedNavigationItem(index);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
