/*
 * Stand-in for the action bar library's action item (see ActionBar): a menu item shown as a
 * button with its icon and title, which starts its intent or calls its click listener.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Action implements View.OnClickListener {
	private final MenuItem item;
	private MenuItem.OnMenuItemClickListener listener;
	private Intent intent;
	private Button button;

	Action(MenuItem item) {
		this.item = item;
	}

	/** Sets the icon. */
	public Action setIcon(int drawable) {
		item.setIcon(drawable);
		return this;
	}

	public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/** The intent that a click starts, in place of the listener. */
	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setEnabled(boolean enabled) {
		item.setEnabled(enabled);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	View createButton(Context context) {
		button = new Button(context);
		button.setText(item.getTitle());
		button.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		button.setEnabled(item.isEnabled());
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		if (intent != null) {
			view.getContext().startActivity(intent);
		} else if (listener != null) {
			listener.onMenuItemClick(item);
		}
	}
}
