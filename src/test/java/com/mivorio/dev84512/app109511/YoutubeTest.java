/*
 * Tests Youtube12849, whose rows come from the app's content provider. Opening the screen starts a
 * feed service, and the tests rely on AppHost.deliverServices for the rows to appear. The channel
 * row's last_update column decides whether a later opening fetches again. The helpers read and
 * write that column for the channel whose link is FEED, so a test can age the last fetch or watch
 * it being cleared during a refresh. ChannelCursors wraps the app's FeedProvider and records every
 * cursor it returns for one channel, so one test can check that each was closed.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.button;
import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static com.mivorio.dev84512.app109511.Screens.nextStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
	private static final String FEED = "http://localhost:18452/youtube_uploads.xml?v=2";

	@Before
	public void startHost() throws Exception {
		StubHost.start();
	}

	/**
	 * Opens the screen and delivers the fetch it started, so callers begin with the loaded list.
	 */
	private static Youtube12849 openAndLoad() {
		Youtube12849 activity = Robolectric.buildActivity(Youtube12849.class).setup().get();
		AppHost.deliverServices();
		return activity;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Expects a channel row whose link is FEED to exist, and reads last_update from the first such
	 * row.
	 */
	private static String lastUpdate() {
		Cursor channel = RuntimeEnvironment.getApplication().getContentResolver().query(ChannelsContract.CONTENT_URI,
				null, "link=?", new String[] { FEED }, null);
		channel.moveToFirst();
		String lastUpdate = channel.getString(channel.getColumnIndexOrThrow("last_update"));
		channel.close();
		return lastUpdate;
	}

	/**
	 * Writes to every channel row whose link is FEED. The value is stored as given, so a test can
	 * put in text that is not a date.
	 */
	private static void setLastUpdate(String value) {
		ContentValues values = new ContentValues();
		values.put("last_update", value);
		RuntimeEnvironment.getApplication().getContentResolver().update(ChannelsContract.CONTENT_URI, values, "link=?",
				new String[] { FEED });
	}

	@Test
	public void openingLoadsTheFeedNewestFirstWithThumbnailsAndNoDuplicates() throws Exception {
		// Opens the screen without openAndLoad so the started intent can be checked before it is
		// delivered.
		Youtube12849 activity = Robolectric.buildActivity(Youtube12849.class).setup().get();
		assertEquals(FEED, nextStartedService().getStringExtra("URL"));
		AppHost.deliverServices();
		ListView list = activity.getListView();
		// Idling the main looper lays out the list's children, which getChildAt needs. settle then
		// waits until row 2's thumbnail has been set.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView thumb = (ImageView) list.getChildAt(2).findViewById(R.id.thumb);
		assertTrue(AppHost.settle(() -> thumb.getDrawable() != null));
		assertEquals(4, list.getAdapter().getCount());
		// The newest item is at position 2 and the next at position 3, which is the newest-first
		// order the test requires. The date text is in yyyy-MM-dd HH:mm:ss form.
		View first = row(list, 2);
		assertEquals("Winter update", text(first, R.id.title));
		assertEquals("Three new products and a new shop.", text(first, R.id.summary));
		assertEquals("2026-11-20 15:00:00", text(first, R.id.date));
		assertEquals("Workshop tour", text(row(list, 3), R.id.title));

		// A forced second fetch of the same feed must still leave four rows, so stored items are
		// not added twice.
		activity.refreshFeed(true);
		AppHost.deliverServices();
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void pullRefreshItemAndMenuRefreshAtOnceWithProgressUntilProcessed() {
		Youtube12849 activity = openAndLoad();
		assertFalse(lastUpdate().isEmpty());

		// From the pull until the fetch is delivered, last_update is empty and the Refresh button
		// stays disabled.
		Screens.pull(activity.pullRefreshList, 200);
		assertNotNull(nextStartedService());
		assertFalse(button(activity, "Refresh").isEnabled());
		assertEquals("", lastUpdate());
		// Sends the FEED_STARTING broadcast for FEED from the test and idles the main looper so
		// that it is received. The screen must then show the action bar progress, and delivery
		// must hide it again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(
				"com.mivorio.dev84512.app109511.intent.action.FEED_STARTING").putExtra("URL", FEED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.actionBarProgressShown(activity));
		AppHost.deliverServices();
		assertTrue(button(activity, "Refresh").isEnabled());
		assertFalse(Screens.actionBarProgressShown(activity));
		assertFalse(activity.pullRefreshList.isHeaderRefreshing());
		assertFalse(lastUpdate().isEmpty());

		button(activity, "Refresh").performClick();
		assertNotNull(nextStartedService());
		AppHost.deliverServices();
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertNotNull(nextStartedService());
		AppHost.deliverServices();

		// Because the feed has just been fetched, a new instance must start no service.
		Robolectric.buildActivity(Youtube12849.class).setup();
		assertNull(nextStartedService());
	}

	/** The app's provider behind one that keeps each channel row cursor that it hands out. */
	public static final class ChannelCursors extends ContentProvider {
		/**
		 * Static so the test can read it after Robolectric builds the provider. Only the test
		 * clears it, before it opens anything.
		 */
		static final List<Cursor> handedOut = new ArrayList<Cursor>();
		private final FeedProvider feeds = new FeedProvider();

		@Override
		public boolean onCreate() {
			// attachInfo hands the wrapped provider this context and calls its onCreate, as the
			// platform does for a registered provider.
			feeds.attachInfo(getContext(), null);
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Cursor cursor = feeds.query(uri, projection, selection, args, order);
			// Records only two-segment paths that start with channels, that is reads of one
			// channel, and leaves out list queries.
			if (uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("channels")) {
				handedOut.add(cursor);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return feeds.insert(uri, values);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return feeds.update(uri, values, selection, args);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return feeds.delete(uri, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return feeds.getType(uri);
		}
	}

	@Test
	public void eachRefreshClosesTheChannelRowItReads() {
		ProviderInfo info = new ProviderInfo();
		info.authority = ChannelsContract.AUTHORITY;
		// Registers ChannelCursors under the app's authority, so the activities' queries in this
		// test go through it.
		Robolectric.buildContentProvider(ChannelCursors.class).create(info);
		ChannelCursors.handedOut.clear();
		openAndLoad().refreshFeed(true);
		Robolectric.buildActivity(Youtube12848.class).setup();
		// Opening, a forced refresh and opening Youtube12848 must together read the channel row
		// three times, and every one of those cursors must be closed by now.
		assertEquals(3, ChannelCursors.handedOut.size());
		for (Cursor cursor : ChannelCursors.handedOut) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void reopeningRefreshesOnlyWhenLastUpdateIsOverFiveMinutesOldOrUnreadable() {
		openAndLoad();
		// The timestamps are written in UTC in the pattern that last_update holds. A value 4
		// minutes old must not refetch, 6 minutes old must refetch, and unreadable text must
		// refetch as well.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String[] lastUpdates = { format.format(new Date(System.currentTimeMillis() - 4 * 60 * 1000)),
				format.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000)), "yesterday" };
		boolean[] refreshes = { false, true, true };
		for (int i = 0; i < lastUpdates.length; i++) {
			setLastUpdate(lastUpdates[i]);
			Robolectric.buildActivity(Youtube12849.class).setup();
			// The last_update value labels the failing case.
			assertEquals(lastUpdates[i], refreshes[i], nextStartedService() != null);
			// Delivering here is relied on to clear the started intent, so the next opening's
			// check starts from none.
			AppHost.deliverServices();
		}
	}

	@Test
	public void tappingAnItemOpensItsVideo() {
		Youtube12849 activity = openAndLoad();
		ListView list = activity.getListView();
		// While no app resolves the player intent, the tap opens the item's web link with its
		// feature parameter.
		shadowOf(list).performItemClick(2);
		assertEquals(Uri.parse("http://localhost:18452/watch?v=winter02&feature=youtube_gdata"), nextStartedActivity().getData());

		Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:winter02"));
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new android.content.pm.ActivityInfo();
		player.activityInfo.packageName = "player";
		player.activityInfo.name = "Player";
		// Once the package manager resolves that intent, the same tap starts it instead, with the
		// video id as its data and as the VIDEO_ID extra.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(video, player);
		shadowOf(list).performItemClick(2);
		Intent opened = nextStartedActivity();
		assertEquals(Uri.parse("vnd.youtube:winter02"), opened.getData());
		assertEquals("winter02", opened.getStringExtra("VIDEO_ID"));

		// An item with no video id but with a media link, dated later than the feed's items so
		// that it sorts to position 2. Tapping it must open its media_link.
		ContentValues item = new ContentValues();
		item.put("channel_id", activity.channelId);
		item.put("title", "No id");
		item.put("link", "http://localhost:18452/video.html");
		item.put("media_link", "http://localhost:18452/videos/clip.swf");
		item.put("pubdate", "2027-01-01 00:00:00");
		activity.getContentResolver().insert(ItemsContract.CONTENT_URI, item);
		activity.cursor.requery();
		shadowOf(list).performItemClick(2);
		assertEquals(Uri.parse("http://localhost:18452/videos/clip.swf"), nextStartedActivity().getData());
	}

	@Test
	public void longPressingAnItemSharesItsLink() {
		Youtube12849 activity = openAndLoad();
		ListView list = activity.getListView();
		// The long press starts a chooser directly, with no menu in between, unlike the long press
		// in Rss15603.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
		Intent chooser = nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://localhost:18452/watch?v=tour01&feature=youtube_gdata: ", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutMenuShowsTheAboutDialogWhoseLogoOpensTheMakersSite() {
		Youtube12849 activity = openAndLoad();
		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.app_version)).getText().toString());
		assertEquals("Developed by Mivorio", ((TextView) dialog.findViewById(R.id.app_developer)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.about_mivorio)).getText().toString().startsWith("Mivorio builds"));
		// The logo in the about dialog opens the host's root page.
		dialog.findViewById(R.id.mivorio_logo).performClick();
		assertEquals(Uri.parse("http://localhost:18452/"), nextStartedActivity().getData());
	}

	@Test
	public void aFeedThatCannotBeReadShowsAnErrorAndKeepsTheRows() {
		Youtube12849 activity = openAndLoad();
		// feedUrl is static, so this change stays in effect for any later opening in the same JVM
		// unless it is set back.
		Youtube12849.feedUrl = "http://localhost:18452/missing.xml";
		activity.refreshFeed(true);
		AppHost.deliverServices();
		// A failed fetch must show the error toast, keep the four stored rows and leave the screen
		// out of its refreshing state.
		assertEquals("Error loading feed", ShadowToast.getTextOfLatestToast());
		assertEquals(4, activity.getListView().getAdapter().getCount());
		assertTrue(button(activity, "Refresh").isEnabled());
		assertFalse(activity.pullRefreshList.isHeaderRefreshing());
	}
}
