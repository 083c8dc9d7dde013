/*
 * Holds bitmaps in memory behind soft references, so contains can stay true after the collector
 * clears a bitmap, and get then returns null.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryImageCache implements ImageCache {
	private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();
	
	public final Bitmap get(String url) {
		return bitmaps.get(url).get();
	}

	public final boolean contains(String url) {
		return bitmaps.containsKey(url);
	}
	
	public final void put(String url, Bitmap bitmap) {
		bitmaps.put(url, new SoftReference<Bitmap>(bitmap));
	}

}
