/*
 * Binds item rows from a FeedProvider cursor to the item_row layout. The constructor chosen
 * decides whether thumbnails can show at all, by creating an ImageLoader or leaving it null.
 */
package com.mivorio.dev84512.app109511;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * Shows each item row with its title, summary and date and, for feeds with media, the thumbnail
 * stored in the row's file, loaded through ImageLoader.
 */
final class ItemListAdapter extends ResourceCursorAdapter {
	private final ImageLoader imageLoader;

	/** Rows with thumbnails. */
	ItemListAdapter(Context context, Cursor cursor, ListView listView, boolean showHeader) {
		super(context, R.layout.item_row, cursor);
		imageLoader = ImageLoader.create();
	}

	/** Rows without thumbnails. */
	ItemListAdapter(Context context, Cursor cursor, ListView listView, boolean showHeader, byte noMedia) {
		super(context, R.layout.item_row, cursor);
		// Leaving imageLoader null is what hides every thumbnail in bindView; the byte argument
		// only selects this overload and its value is never read.
		imageLoader = null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		((TextView) view.findViewById(R.id.summary)).setText(cursor.getString(cursor.getColumnIndexOrThrow("summary")));
		((TextView) view.findViewById(R.id.date)).setText(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
		ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
		String file = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		// The thumbnail is hidden when thumbnails are off, when the row has no path, or when no
		// file exists at the path yet, since insert assigns the path without creating the file.
		if (imageLoader == null || file == null || !new File(file).exists()) {
			thumb.setVisibility(View.GONE);
			return;
		}
		String url = new File(file).toURI().toString();
		thumb.setVisibility(View.VISIBLE);
		// Views are reused for other rows, so the tag records the file URL this view is now bound
		// to.
		thumb.setTag(url);
		Drawable drawable = imageLoader.load(url, new ImageViewCallback(thumb, url));
		thumb.setImageDrawable(drawable);
	}
}
