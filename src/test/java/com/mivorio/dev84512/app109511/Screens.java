/*
 * Static helpers used by every screen test. Each one either searches inside the view with id
 * actionbar or reads what Robolectric's shadow application recorded, so it needs an activity that
 * is already set up under a Robolectric runner.
 */
package com.mivorio.dev84512.app109511;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: finding the action bar's parts, pulling a list, started intents. */
final class Screens {
	/**
	 * The text match is case-insensitive and by containment, so the first matching view in child
	 * order wins. No match throws IndexOutOfBoundsException, and a match that is not a Button
	 * throws ClassCastException.
	 */
	static Button button(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(R.id.actionbar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	/** The action bar's first child of this type. */
	static <T extends View> T barPart(Activity activity, Class<T> type) {
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.actionbar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (type.isInstance(bar.getChildAt(i))) {
				return type.cast(bar.getChildAt(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " in the action bar");
	}

	/**
	 * Only the first ProgressBar in the bar is checked.
	 */
	static boolean actionBarProgressShown(Activity activity) {
		return barPart(activity, ProgressBar.class).getVisibility() == View.VISIBLE;
	}

	/** Pulls the list by dy pixels: down when positive, up when negative. */
	static void pull(PullToRefreshListView list, float dy) {
		// Both events share one down time. The up event comes 100 ms later at y = 300 + dy, with
		// no move events in between, so the list must judge the pull from the down and up events
		// alone. For example, dy = 200 lifts the finger at y = 500.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls step through the
	 * started activities and give null when none are left.
	 */
	static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * peekNextStartedService leaves the intent queued, so repeated calls return the same intent
	 * until something else takes it.
	 */
	static Intent nextStartedService() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
	}
}
