/*
 * Stand-in for the part of Android that Robolectric leaves out: it runs the services that the app
 * started, as Android would, and lets the main looper and the app's background work settle.
 */
package com.mivorio.dev84512.app109511;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AppHost {
	/** Runs every service intent started so far, each to its end. */
	public static void deliverServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Android calls onStartCommand for every started service, but here only RssService
			// intents run, through onHandleIntent on this thread, and any other intent is dropped.
			if (intent.getComponent().getClassName().equals(RssService.class.getName())) {
				Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs started services and the main looper until done holds, for 10 seconds at most. */
	public static boolean settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			deliverServices();
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
