/*
 * Tests the Twitter6495 timeline screen. Its loads are waited on with AppHost.settle rather than
 * by delivering services, and every wait is asserted so that a timeout fails the test. The tests
 * rewrite the public timelineUrl field to ask for fewer statuses or for a missing file, then
 * compare the ids in the statuses list.
 */
package com.mivorio.dev84512.app109511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	private Twitter6495 twitter;

	@Before
	public void openAndLoad() throws Exception {
		StubHost.start();
		twitter = Robolectric.buildActivity(Twitter6495.class).setup().get();
		// Setup waits for the first load to finish, so each test starts from the five newest
		// statuses.
		assertTrue(AppHost.settle(() -> !twitter.refreshableList.isHeaderRefreshing()));
	}

	/**
	 * Joins the ids in list order with single spaces, so every comparison also checks the order.
	 */
	private String ids() {
		StringBuilder ids = new StringBuilder();
		for (java.util.Map<String, String> status : twitter.statuses) {
			ids.append(status.get("id")).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void openingPullingAndTheRefreshItemLoadTheNewestStatuses() throws Exception {
		assertEquals("1005 1004 1003 1002 1001", ids());
		ListView list = twitter.getListView();
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Mivorio", ((TextView) row.findViewById(R.id.author)).getText().toString());
		assertEquals("The winter update is out.", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertEquals("Tue Dec 15 09:00:00 +0000 2026", ((TextView) row.findViewById(R.id.time)).getText().toString());

		// With count=2 the pull fetches only the two newest statuses. The list is replaced rather
		// than extended, so five ids become "1005 1004".
		twitter.timelineUrl += "&count=2";
		Screens.pull(twitter.refreshableList, 200);
		assertTrue(twitter.refreshableList.isHeaderRefreshing());
		assertTrue(AppHost.settle(() -> !twitter.refreshableList.isHeaderRefreshing()));
		assertEquals("1005 1004", ids());
		// Restores the URL from the string resource before Refresh, so that click loads all five
		// again.
		twitter.timelineUrl = twitter.getString(R.string.Twitter6495_timeline_url);
		Screens.button(twitter, "Refresh").performClick();
		assertTrue(AppHost.settle(() -> twitter.statuses.size() == 5));
	}

	@Test
	public void pullingAtTheBottomAddsTheOlderStatusesBelow() throws Exception {
		twitter.timelineUrl += "&count=2";
		twitter.refresh();
		assertTrue(AppHost.settle(() -> twitter.statuses.size() == 2));
		// A pull of -200 moves upward. At the bottom of the list it must load older statuses
		// without the header refreshing, and they go below the two already listed, giving 2 + 2 =
		// 4.
		Screens.pull(twitter.refreshableList, -200);
		assertFalse(twitter.refreshableList.isHeaderRefreshing());
		assertTrue(AppHost.settle(() -> twitter.statuses.size() == 4));
		assertEquals("1005 1004 1003 1002", ids());
	}

	@Test
	public void aTimelineThatCannotBeFetchedShowsAnErrorAndKeepsTheList() throws Exception {
		// A file the host cannot serve: the load must end, show the error toast, and keep the five
		// earlier statuses.
		twitter.timelineUrl = "http://localhost:18452/missing.json?screen_name=x";
		Screens.pull(twitter.refreshableList, 200);
		assertTrue(AppHost.settle(() -> !twitter.refreshableList.isHeaderRefreshing()));
		assertEquals("Error loading timeline", ShadowToast.getTextOfLatestToast());
		assertEquals(5, twitter.statuses.size());
	}
}
