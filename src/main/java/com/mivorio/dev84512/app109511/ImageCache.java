/*
 * Maps image urls to bitmaps for ImageLoader and its worker thread.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;

public interface ImageCache {

	Bitmap get(String url);

	void put(String url, Bitmap bitmap);

	boolean contains(String url);

}
