/*
 * Runs one long scenario on Youtube12848, which fetches its own favorites feed. Opening the screen
 * must start the service for that feed. The test also opens Youtube12849 and delivers its service
 * before it requeries the activity's cursor and counts rows. It then checks that the pull, the
 * Refresh button and the refresh menu item each start the same service, and that tapping or
 * long-pressing row 2 opens or shares that video's link.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static com.mivorio.dev84512.app109511.Screens.nextStartedService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Youtube12848Test {
	private static final String FEED = "http://localhost:18452/youtube_favorites.xml?v=2";

	@Test
	public void listsItsOwnFeedRefreshesOnDemandOpensAndSharesVideos() throws Exception {
		StubHost.start();
		Youtube12848 activity = Robolectric.buildActivity(Youtube12848.class).setup().get();
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();
		Robolectric.buildActivity(Youtube12849.class).setup();
		AppHost.deliverServices();
		// The cursor is requeried by hand so that the adapter sees rows written after the activity
		// was set up.
		activity.cursor.requery();
		ListView list = activity.getListView();
		// Three rows, with the video that is checked at position 2.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Making of the logo",
				((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title)).getText().toString());

		Screens.pull(activity.pullRefreshList, 200);
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();
		Screens.button(activity, "Refresh").performClick();
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();

		shadowOf(list).performItemClick(2);
		assertEquals(Uri.parse("http://localhost:18452/watch?v=logo03"), nextStartedActivity().getData());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// This share text holds the bare watch link with no feature parameter, unlike the one in
		// Youtube12849, and ends in a colon and a space.
		assertEquals("http://localhost:18452/watch?v=logo03: ", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
