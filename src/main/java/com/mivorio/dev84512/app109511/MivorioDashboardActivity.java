/*
 * Lists the titles in activity_titles and starts the activity named at the same position in
 * activity_classes, so both arrays must stay in the same order. getActionBarStyle gives every
 * section its home intent.
 */
package com.mivorio.dev84512.app109511;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the sections of activity_titles and opens the one tapped.
 */
public class MivorioDashboardActivity extends ListActivity {

	/** The home intent of every section's action bar: back to this dashboard. */
	static Intent getActionBarStyle(Context context) {
		Intent intent = new Intent(context, MivorioDashboardActivity.class);
		// CLEAR_TOP finishes the sections above the dashboard when it is already in the back
		// stack, instead of stacking a new dashboard.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.activity_titles, android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		intent.setClassName(this, getPackageName() + "." + getResources().getStringArray(R.array.activity_classes)[position]);
		startActivity(intent);
	}
}
