/*
 * Serves the channels and items tables of one SQLite database through content URIs: the UriMatcher
 * maps each URI to a table and, for the id forms, to one row. Insert works as an upsert keyed on
 * link, so callers such as Rss15603 get the same channel id on every call. New item rows get a
 * thumbnail file path in _data, which openFile later opens and ItemListAdapter checks for.
 */
package com.mivorio.dev84512.app109511;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stores the channels and items of ChannelsContract and ItemsContract. A channel is kept once per
 * link, and an item once per channel and link: inserting one again updates the row and returns
 * its URI.
 */
public final class FeedProvider extends ContentProvider {
	/**
	 * The codes are ordered so that channel codes are 1 and 2 and item codes are 3 and 4; table()
	 * depends on that order.
	 */
	private static final int CHANNELS = 1;
	private static final int CHANNEL = 2;
	private static final int ITEMS = 3;
	private static final int ITEM = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ChannelsContract.AUTHORITY, "channels", CHANNELS);
		MATCHER.addURI(ChannelsContract.AUTHORITY, "channels/#", CHANNEL);
		MATCHER.addURI(ChannelsContract.AUTHORITY, "items", ITEMS);
		MATCHER.addURI(ChannelsContract.AUTHORITY, "items/#", ITEM);
	}

	private SQLiteOpenHelper helper;

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "feeds.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// UNIQUE on link backs the one-channel-per-link rule in the database itself. Items
			// have no such constraint, so their rule rests on insert's lookup alone.
			db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
					+ " link TEXT UNIQUE, last_update TEXT)");
			db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
					+ " title TEXT, link TEXT, media_link TEXT, description TEXT, content TEXT,"
					+ " summary TEXT, pubdate TEXT, updated TEXT, thumb TEXT, _data TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new Helper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// For example, items/7 matches ITEM, which is 4, and so selects the items table.
		return match <= CHANNEL ? "channels" : "items";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		// For a single-row URI the caller's selection is replaced: channels/5 queries _id=5.
		if (match == CHANNEL || match == ITEM) {
			selection = "_id=?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		if (sortOrder == null && match == ITEMS) {
			// Stored dates sort as text, so this order lists items newest first.
			sortOrder = "pubdate DESC";
		}
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		String selection = "link=?";
		String[] args = { values.getAsString("link") };
		if (table.equals("items")) {
			selection = "channel_id=? AND link=?";
			args = new String[] { values.getAsString("channel_id"), values.getAsString("link") };
		}
		long id;
		// Looks for a row with the same key before inserting. On a hit, the given values overwrite
		// that row and its existing id is returned, for example channels/3 for a link already
		// stored as row 3.
		Cursor existing = db.query(table, new String[] { "_id" }, selection, args, null, null, null);
		try {
			if (existing.moveToFirst()) {
				id = existing.getLong(0);
				db.update(table, values, "_id=?", new String[] { Long.toString(id) });
				return ContentUris.withAppendedId(uri, id);
			}
		} finally {
			existing.close();
		}
		id = db.insert(table, null, values);
		if (table.equals("items")) {
			ContentValues file = new ContentValues();
			// The path needs the new id, so it is set after the insert: item 12 gets thumb_12.jpg
			// in the app's files directory. The file itself is not created here.
			file.put("_data", new File(getContext().getFilesDir(), "thumb_" + id + ".jpg").getPath());
			db.update(table, file, "_id=?", new String[] { Long.toString(id) });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// openFileHelper reads the _data column of the row at uri and opens that file in the given
		// mode.
		return openFileHelper(uri, mode);
	}
}
