/*
 * Tests Website55616 and its sibling screens through the WebViewClient that each installs on its
 * webView field. The tests call that client's callbacks directly, as the WebView would, then read
 * the loaded URL and the reload count from the shadow web view and check the started intents.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
	private static final String PAGE = "http://localhost:18452/site.html?page=1";

	@Test
	public void theScreenOpensOnItsPageWithProgressUntilItIsLoaded() {
		Website55616 website = Robolectric.buildActivity(Website55616.class).setup().get();
		// Setting the screen up is enough for it to load its page; the client callbacks below then
		// drive the progress views.
		assertEquals(PAGE, shadowOf(website.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(website.webView).getWebViewClient();
		// onPageStarted must show both the progress view and the action bar's progress bar.
		// onPageFinished hides both, while the view with id loading still has an animation set.
		client.onPageStarted(website.webView, PAGE, null);
		View progress = website.findViewById(R.id.progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertTrue(Screens.actionBarProgressShown(website));
		client.onPageFinished(website.webView, PAGE);
		assertEquals(View.GONE, progress.getVisibility());
		assertFalse(Screens.actionBarProgressShown(website));
		assertNotNull(website.findViewById(R.id.loading).getAnimation());
	}

	@Test
	public void tappedLinksOpenInTheirAppsTheBrowserOrTheView() {
		Website55616 website = Robolectric.buildActivity(Website55616.class).setup().get();
		WebViewClient client = shadowOf(website.webView).getWebViewClient();
		// A tel: link opens the dialer with the same URI instead of being loaded in the view.
		client.shouldOverrideUrlLoading(website.webView, "tel:+15550100");
		Intent dial = nextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:+15550100"), dial.getData());
		// Each of these schemes starts an activity with the URL as its data. Each
		// nextStartedActivity call takes one intent, so the loop checks the intents one by one.
		for (String url : new String[] { "mailto:a@localhost", "geo:0,0", "market://details?id=x" }) {
			client.shouldOverrideUrlLoading(website.webView, url);
			assertEquals(Uri.parse(url), nextStartedActivity().getData());
		}
		// While openExternally is false, an http link starts nothing and is loaded in the view.
		client.shouldOverrideUrlLoading(website.webView, "http://localhost:18452/other.html");
		assertNull(nextStartedActivity());
		assertEquals("http://localhost:18452/other.html", shadowOf(website.webView).getLastLoadedUrl());

		// With openExternally true an http link is handed to another app, but a file: asset URL is
		// still loaded in the view.
		website.openExternally = true;
		client.shouldOverrideUrlLoading(website.webView, "http://localhost:18452/out.html");
		assertEquals(Uri.parse("http://localhost:18452/out.html"), nextStartedActivity().getData());
		client.shouldOverrideUrlLoading(website.webView, "file:///android_asset/page.html");
		assertNull(nextStartedActivity());
		assertEquals("file:///android_asset/page.html", shadowOf(website.webView).getLastLoadedUrl());
	}

	@Test
	public void theRefreshItemReloadsThePage() {
		// Each of the three WebsiteActivity subclasses must reload exactly once per Refresh click;
		// the class name labels a failing case.
		for (Class<? extends WebsiteActivity> screen : java.util.Arrays.asList(Website55617.class, Website55618.class,
				Website55619.class)) {
			WebsiteActivity website = Robolectric.buildActivity(screen).setup().get();
			Screens.button(website, "Refresh").performClick();
			assertEquals(screen.getSimpleName(), 1, shadowOf(website.webView).getReloadInvocations());
		}
	}
}
