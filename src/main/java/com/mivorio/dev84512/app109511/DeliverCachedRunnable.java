/*
 * Delivers a cache hit that the worker thread found, reading the cache again when it runs on the
 * handler's thread.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedRunnable implements Runnable {

	final ImageQueueRunner outer;
	final ImageRequest request;
	
	DeliverCachedRunnable(ImageQueueRunner outer, ImageRequest request) {
		this.outer = outer;
		this.request = request;
	}
	
	@Override
	public final void run() {
		if (request.callback != null) {
			// If the soft reference was cleared after the worker's check, this is null and no
			// callback is made.
			final Bitmap cached = outer.loader.cache.get(request.url);
			if(cached != null) {
				request.callback.onDrawableLoaded(new BitmapDrawable(cached));
			}
		}
	}
	
}
