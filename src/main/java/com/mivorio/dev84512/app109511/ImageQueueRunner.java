package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;

/**
 * Takes requests from the head of the pending list until it is empty, then returns so the thread
 * ends.
 */
final class ImageQueueRunner implements Runnable {

	final ImageLoader loader;
	
	ImageQueueRunner(ImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		synchronized (this) {
			while (true) {
				// pop queued requests
				final ImageRequest queuedRequest;
				synchronized (loader) {
					// Found empty under load's lock, this thread ends: the next load starts a fresh one.
					if (loader.pendingRequests.size() == 0) {
						loader.thread = new Thread(this);
						return;
					}
					queuedRequest = loader.pendingRequests.remove(0);
				}
				// A still-cached bitmap is delivered without refetching. A cleared soft reference
				// leads to a fresh fetch.
				if (loader.cache.contains(queuedRequest.url) && loader.cache.get(queuedRequest.url) != null) {
					// image is already in cache deliver it immediately
					loader.handler.post(new DeliverCachedRunnable(this, queuedRequest));
				} else {
					// image needs to be fetched
					final Bitmap bitmap = ImageFetcher.fetchBitmap(queuedRequest.url);
					// If the fetch returns null, the request is dropped and its callback is never
					// called.
					if (bitmap != null) {
						// Under load's lock too, which reads the cache on its own thread.
						synchronized (loader) {
							loader.cache.put(queuedRequest.url, bitmap);
						}
						// deliver the bitmap to the requester
						loader.handler.post(new DeliverBitmapRunnable(this, queuedRequest, bitmap));
					}
				}
			}
		}
	}
	
}
