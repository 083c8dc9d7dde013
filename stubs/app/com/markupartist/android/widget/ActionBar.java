/*
 * Stand-in for the action bar widget library that the app was built with; no registry serves it.
 * It keeps the member names that the app calls: a row with the home button, the title or the
 * section list, a progress indicator and the action buttons.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
	private final Menu menu;
	private final TextView title;
	private final Spinner list;
	private final ProgressBar progress;
	private final LinearLayout actions;
	private Action home;
	private int selected;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		menu = new PopupMenu(context, this).getMenu();
		title = new TextView(context);
		if (context instanceof Activity) {
			title.setText(((Activity) context).getTitle());
		}
		list = new Spinner(context);
		list.setVisibility(GONE);
		progress = new ProgressBar(context);
		progress.setVisibility(GONE);
		actions = new LinearLayout(context);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(progress);
		addView(actions);
	}

	/** The menu that the bar's items are inflated into. */
	public Menu getMenu() {
		return menu;
	}

	/** The home item (id android.R.id.home of the bar's menu), or null. */
	public Action getHomeAction() {
		if (home == null && menu.findItem(android.R.id.home) != null) {
			home = new Action(menu.findItem(android.R.id.home));
		}
		return home;
	}

	/** Shows the home button. */
	public void showHomeButton() {
		addView(getHomeAction().createButton(getContext()), 0);
	}

	/** Hides the title text. */
	public void hideTitle() {
		title.setVisibility(GONE);
	}

	/** Removes all action buttons. */
	public void removeAllActions() {
		actions.removeAllViews();
	}

	/** Navigation mode: 1 shows the list in place of the title. */
	public void setNavigationMode(int mode) {
		list.setVisibility(mode == 1 ? VISIBLE : GONE);
	}

	/** Selects the list's entry at index. */
	public void setSelectedNavigationItem(int index) {
		selected = index;
		list.setSelection(index);
	}

	public void setListNavigation(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
		list.setAdapter(adapter);
		list.setSelection(selected);
		list.setOnItemSelectedListener(listener);
	}

	/** The action for the bar's menu item with this id. */
	public Action newAction(int id) {
		return new Action(menu.findItem(id));
	}

	/** Adds an action button. */
	public void addAction(Action action) {
		actions.addView(action.createButton(getContext()));
	}

	/** Shows or hides the progress indicator (View.VISIBLE or View.GONE). */
	public void setProgressBarVisibility(int visibility) {
		progress.setVisibility(visibility);
	}
}
