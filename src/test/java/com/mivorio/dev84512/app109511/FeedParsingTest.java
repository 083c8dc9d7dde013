/*
 * Robolectric tests of how RssService stores parsed feed entries. The refresh helper writes the
 * feed text to a temporary file and starts the service on that file's URI for channel 7. It runs
 * the service through AppHost.deliverServices, then returns channel 7's item rows positioned on
 * the first. Each test reads the rows in order and checks their columns.
 */
package com.mivorio.dev84512.app109511;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules by which RssService turns an Atom entry or an RSS item into a stored row. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {
	/**
	 * youTubeFeed becomes the YOU_TUBE_FEED extra, which selects the video-feed rules;
	 * MEDIA_SUPPORT is always on.
	 */
	private static Cursor refresh(String feed, boolean youTubeFeed) throws Exception {
		File file = File.createTempFile("feed", ".xml");
		Files.write(file.toPath(), feed.getBytes(StandardCharsets.UTF_8));
		RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), RssService.class)
				.putExtra("URL", file.toURI().toString()).putExtra("CHANNEL_ID", 7L)
				.putExtra("MEDIA_SUPPORT", true).putExtra("YOU_TUBE_FEED", youTubeFeed));
		AppHost.deliverServices();
		Cursor items = RuntimeEnvironment.getApplication().getContentResolver().query(ItemsContract.CONTENT_URI, null,
				"channel_id = 7", null, null);
		items.moveToFirst();
		return items;
	}

	private static String column(Cursor items, String name) {
		return items.getString(items.getColumnIndexOrThrow(name));
	}

	/**
	 * The self link is ignored in favour of rel alternate. Its relative href is resolved against
	 * the entry's xml:base, which is itself resolved against the feed's: index.xml gives way to
	 * e/, and watch?v=1 follows. Of the two media contents, the one with yt:format 5 wins.
	 */
	@Test
	public void atomEntriesTakeTheAlternateLinkUnderXmlBaseUnlessAbsoluteTheFormat5MediaAndTheUploadDate() throws Exception {
		Cursor items = refresh("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007' xml:base='http://h/d/index.xml'>"
				+ "<entry xml:base='e/'><title>One</title>"
				+ "<link rel='self' type='application/atom+xml' href='http://h/self'/>"
				+ "<link rel='alternate' type='text/html' href='watch?v=1'/>"
				+ "<media:group><media:content url='http://h/one.3gp' yt:format='1'/>"
				+ "<media:content url='http://h/one.swf' yt:format='5'/><media:description>Plain</media:description>"
				+ "<yt:uploaded>2026-03-01T12:00:00.000+02:00</yt:uploaded></media:group></entry>"
				+ "<entry xml:base='e/'><title>Two</title><link rel='alternate' type='text/html' href='https://h/two'/>"
				+ "<media:group><media:content url='https://h/two.swf' yt:format='5'/></media:group></entry></feed>", true);
		assertEquals(2, items.getCount());
		assertEquals("One", column(items, "title"));
		assertEquals("http://h/d/e/watch?v=1", column(items, "link"));
		assertEquals("http://h/one.swf", column(items, "media_link"));
		// The +02:00 upload time is stored in UTC with no offset, so 12:00 becomes 10:00, and
		// media:description supplies the summary.
		assertEquals("2026-03-01 10:00:00", column(items, "pubdate"));
		assertEquals("Plain", column(items, "summary"));
		items.moveToNext();
		// An absolute href is stored unchanged despite xml:base, and a lone format-5 content is
		// still chosen.
		assertEquals("https://h/two", column(items, "link"));
		assertEquals("https://h/two.swf", column(items, "media_link"));
	}

	/**
	 * RSS rules: content:encoded supplies the description as HTML, and the summary is the same
	 * text with its tags removed. media:content gives the media link. An item without pubDate gets
	 * the epoch timestamp and so sorts after the dated item.
	 */
	@Test
	public void rssItemsFallBackToEncodedContentWithAPlainSummaryAndUndatedOnesSortLast() throws Exception {
		Cursor items = refresh("<rss xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:content='http://purl.org/rss/1.0/modules/content/'><channel>"
				+ "<item><title>Undated</title><link>http://h/u</link></item>"
				+ "<item><title>T</title><link>http://h/t</link>"
				+ "<content:encoded><![CDATA[<p>Hello <b>world</b></p>]]></content:encoded>"
				+ "<pubDate>Tue, 03 Mar 2026 08:00:00 +0200</pubDate><media:content url='http://h/m.mp3'/>"
				+ "</item></channel></rss>", false);
		assertEquals(2, items.getCount());
		assertEquals("T", column(items, "title"));
		assertEquals("<p>Hello <b>world</b></p>", column(items, "description"));
		assertEquals("Hello world", column(items, "summary"));
		assertEquals("http://h/m.mp3", column(items, "media_link"));
		// The +0200 offset is removed, so 08:00 local time is stored as 06:00.
		assertEquals("2026-03-03 06:00:00", column(items, "pubdate"));
		items.moveToNext();
		assertEquals("Undated", column(items, "title"));
		assertEquals("1970-01-01 00:00:00", column(items, "pubdate"));
	}
}
