package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Loads bitmaps by URL on one background thread, caches them, and delivers them through handler.
 */
public class ImageLoader {

	private static final String className = ImageLoader.class.getName();

	final ImageCache cache;
	final ArrayList<ImageRequest> pendingRequests;
	/**
	 * Bound to the thread that creates the loader, so callbacks run on that thread.
	 */
	final Handler handler = new Handler();
	private final ImageQueueRunner loaderRunnable = new ImageQueueRunner(this);
	Thread thread = new Thread(loaderRunnable);
	
	public static ImageLoader create() {
		return new ImageLoader(new MemoryImageCache());
	}

	private ImageLoader(ImageCache cache) {
		this.cache = cache;
		this.pendingRequests = new ArrayList<ImageRequest>();
	}
	
	/**
	 * On a cache hit, returns the drawable at once. Otherwise it queues the request, returns null
	 * and calls the callback later. A cleared soft reference counts as a miss. The worker takes the
	 * same lock to find the list empty and end, so a request is either taken by it or starts a new one.
	 */
	public final synchronized Drawable load(String url, DrawableCallback callback) {
		if (cache.contains(url)) {
	        Bitmap cachedImage = cache.get(url);
	        if(cachedImage != null) {
	    		return new BitmapDrawable(cachedImage);
	        }
		}
		
		ImageRequest imageRequest = new ImageRequest(this);
		imageRequest.url = url;
		imageRequest.callback = callback;
		pendingRequests.add(imageRequest);

		// A Thread can be started only once, so a finished one is replaced with a new one.
		if (Thread.State.NEW == thread.getState()) {
			thread.start();
		} else {
			if(Thread.State.TERMINATED == thread.getState()) {
				thread = new Thread(loaderRunnable);
				thread.start();
			}
		}
		return null;
	}
}
