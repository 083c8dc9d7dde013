/*
 * Robolectric tests of Facebook11157's WebView client, driven by calling its callbacks directly on
 * the shadowed WebView. The first test checks that a started page shows action bar progress and
 * disables Refresh until the page finishes, and that Refresh then reloads once. The second checks
 * link routing: tel and mailto links leave for other apps, and http links load in place. Once
 * openLinksInBrowser is set, http links go to an external viewer instead.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	private static final String PAGE = "http://localhost:18452/facebook.html";

	@Test
	public void thePageOpensWithProgressAndRefreshDisabledUntilLoadedAndRefreshReloads() {
		Facebook11157 facebook = Robolectric.buildActivity(Facebook11157.class).setup().get();
		assertEquals(PAGE, shadowOf(facebook.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(facebook.webView).getWebViewClient();
		Button refresh = Screens.button(facebook, "Refresh");
		// Calling the client's callbacks by hand stands in for a real load, and the assertions
		// read the action bar and button between them.
		client.onPageStarted(facebook.webView, PAGE, null);
		assertTrue(Screens.actionBarProgressShown(facebook));
		assertFalse(refresh.isEnabled());
		client.onPageFinished(facebook.webView, PAGE);
		assertFalse(Screens.actionBarProgressShown(facebook));
		assertTrue(refresh.isEnabled());
		refresh.performClick();
		assertEquals(1, shadowOf(facebook.webView).getReloadInvocations());
	}

	@Test
	public void tappedLinksOpenInTheirAppsTheBrowserOrTheView() {
		Facebook11157 facebook = Robolectric.buildActivity(Facebook11157.class).setup().get();
		WebViewClient client = shadowOf(facebook.webView).getWebViewClient();
		// A tel link must become a dial intent rather than a view intent.
		client.shouldOverrideUrlLoading(facebook.webView, "tel:+15550100");
		assertEquals(Intent.ACTION_DIAL, nextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(facebook.webView, "mailto:a@localhost");
		assertEquals(Uri.parse("mailto:a@localhost"), nextStartedActivity().getData());
		client.shouldOverrideUrlLoading(facebook.webView, "http://localhost:18452/post.html");
		// An in-page http link starts no activity and is loaded into the same WebView instead.
		assertNull(nextStartedActivity());
		assertEquals("http://localhost:18452/post.html", shadowOf(facebook.webView).getLastLoadedUrl());
		// Changing the field after setup shows that the client reads it for each link.
		facebook.openLinksInBrowser = true;
		client.shouldOverrideUrlLoading(facebook.webView, "http://localhost:18452/out.html");
		assertEquals(Uri.parse("http://localhost:18452/out.html"), nextStartedActivity().getData());
	}
}
