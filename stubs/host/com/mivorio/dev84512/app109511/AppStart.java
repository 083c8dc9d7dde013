/*
 * The start: does the host's part under Robolectric. It starts the stand-in host, opens the
 * launcher activity or the screen named by -Dscreen, runs the services that the app starts, and
 * prints what the screen shows. Run it as the README says.
 */
package com.mivorio.dev84512.app109511;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubHost.start();
		Application app = RuntimeEnvironment.getApplication();
		String screen = System.getProperty("screen", "");
		Intent intent = screen.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, app.getPackageName() + "." + screen);
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		// Let the feeds, the timeline and the thumbnails load.
		long end = System.currentTimeMillis() + 3000;
		AppHost.settle(() -> System.currentTimeMillis() > end);
		System.out.println("=== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("page: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof AbsSpinner) {
			System.out.println("section: " + ((AbsSpinner) view).getSelectedItem());
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("row " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof TextView) {
			if (((TextView) view).getText().length() > 0) {
				System.out.println(((TextView) view).getText());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof android.widget.ImageView) {
			return ((android.widget.ImageView) view).getDrawable() == null ? "" : "[image]";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty()) {
				texts.append(texts.length() > 0 ? " | " : "").append(text);
			}
		}
		return texts.toString();
	}
}
