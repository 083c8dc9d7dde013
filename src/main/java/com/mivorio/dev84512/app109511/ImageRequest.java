/*
 * One queued load: the url to fetch and the callback to notify.
 */
package com.mivorio.dev84512.app109511;

final class ImageRequest {

	final ImageLoader loader;
	
	public String url;
	public DrawableCallback callback;

	ImageRequest(ImageLoader loader) {
		this.loader = loader;
	}
	
}
