/*
 * Drives the Rss15603 screen under Robolectric against feeds on the local test host. Setup opens
 * the screen, checks that it started one service for the feed URL with YOU_TUBE_FEED false, and
 * lets AppHost.deliverServices complete that service before any test reads the list. Each test
 * then pulls, taps or long-presses, and reads through the Screens helpers which service or
 * activity the screen asked for. The assertions depend on the data served for the news feed: four
 * rows, with the two items checked at positions 2 and 3.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static com.mivorio.dev84512.app109511.Screens.nextStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RssTest {
	private static final String FEED = "http://localhost:18452/news.rss";
	private Rss15603 rss;

	@Before
	public void openAndLoad() throws Exception {
		StubHost.start();
		rss = Robolectric.buildActivity(Rss15603.class).setup().get();
		Intent service = nextStartedService();
		assertEquals(FEED, service.getStringExtra("URL"));
		// The default of true makes this fail when the extra is missing, not only when it is set
		// to true.
		assertFalse(service.getBooleanExtra("YOU_TUBE_FEED", true));
		AppHost.deliverServices();
	}

	/**
	 * Asks the adapter for a new row view instead of reading the one on screen, so it works for
	 * rows the list has not laid out.
	 */
	private String title(int position) {
		ListView list = rss.getListView();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void theFeedIsListedOnOpeningAndNotRefetchedWithinFiveMinutes() {
		assertEquals(4, rss.getListView().getAdapter().getCount());
		// Position 2 is checked before position 3, so the order in which the screen lists the
		// items is part of the test.
		assertEquals("Shop opens in March", title(2));
		assertEquals("Autumn fair", title(3));
		// A second screen opened just after the first load must start no service, because the feed
		// was fetched less than five minutes ago. nextStartedService only peeks, so this null also
		// relies on AppHost.deliverServices having taken the first intent.
		Robolectric.buildActivity(Rss15603.class).setup();
		assertNull(nextStartedService());
	}

	@Test
	public void pullRefreshItemAndMenuRefreshTheFeed() {
		// A 200-pixel downward pull starts the fetch. The Refresh button stays disabled until that
		// service is delivered, and the header must stop refreshing afterwards.
		Screens.pull(rss.refreshableList, 200);
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		assertFalse(Screens.button(rss, "Refresh").isEnabled());
		AppHost.deliverServices();
		assertTrue(Screens.button(rss, "Refresh").isEnabled());
		assertFalse(rss.refreshableList.isHeaderRefreshing());
		// The Refresh button and the refresh menu item each start the same feed service.
		// Delivering between them clears the earlier intent, so each check sees the new one.
		Screens.button(rss, "Refresh").performClick();
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();
		shadowOf(rss).clickMenuItem(R.id.refresh);
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
	}

	@Test
	public void tappingAnItemShowsItsTitleAndDescriptionOrItsLink() {
		shadowOf(rss.getListView()).performItemClick(2);
		Intent intent = nextStartedActivity();
		assertEquals(RSSContentActivity.class.getName(), intent.getComponent().getClassName());
		RSSContentActivity content = Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
		assertEquals("Shop opens in March", ((TextView) content.findViewById(R.id.title)).getText().toString());
		assertEquals("Our new shop opens on 1 March.",
				((TextView) content.findViewById(R.id.description)).getText().toString().trim());
		// Without OPEN_LINK_IN_APP the web view stays gone and only the title and description
		// show.
		assertEquals(View.GONE, content.findViewById(R.id.webview).getVisibility());

		// Reuses the tap's intent and adds only OPEN_LINK_IN_APP, so the item's link is loaded
		// into the web view instead.
		content = Robolectric.buildActivity(RSSContentActivity.class, intent.putExtra("OPEN_LINK_IN_APP", true)).setup().get();
		assertEquals("http://localhost:18452/news/shop.html",
				shadowOf((android.webkit.WebView) content.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void longPressingAnItemOffersItsMenuWhoseShareOffersTheLink() {
		ListView list = rss.getListView();
		// Calls the listener directly with a null view and id 0, so the listener must work from
		// the position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
		// The second entry of the item's menu shares. The started chooser wraps the share intent
		// in EXTRA_INTENT, and its text is the link followed by a colon and a space, with nothing
		// after it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://localhost:18452/news/fair.html: ", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
