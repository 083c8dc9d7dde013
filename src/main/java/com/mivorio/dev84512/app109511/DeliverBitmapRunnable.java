/*
 * The image worker thread posts this through the loader's handler, so the callback runs on the
 * handler's thread and gets the fetched bitmap wrapped as a drawable.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverBitmapRunnable implements Runnable {

	final ImageQueueRunner outer;
	final ImageRequest request;
	final Bitmap bitmap;

	DeliverBitmapRunnable(ImageQueueRunner outer, ImageRequest request, Bitmap bitmap) {
		this.outer = outer;
		this.request = request;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		if (request.callback != null) {
			// deliver the bitmap to the requester
			request.callback.onDrawableLoaded(new BitmapDrawable(bitmap));
		}
	}
	
}
