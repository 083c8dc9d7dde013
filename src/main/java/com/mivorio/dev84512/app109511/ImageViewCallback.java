/*
 * Puts a loaded drawable into an image view, unless the view has been collected or now carries
 * another image's tag.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements DrawableCallback {
	
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;
	
	public ImageViewCallback(ImageView imageView, String expectedTag) {
		// The soft reference lets the view be reclaimed while a load is still pending.
		this.viewRef = new SoftReference<ImageView>(imageView);
		this.expectedTag = expectedTag;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		ImageView imageView = viewRef.get();
		if(imageView != null) {
			String imageViewTag = (String) imageView.getTag();
			if (imageViewTag == null || imageViewTag.equalsIgnoreCase(expectedTag)) {
	            imageView.setImageDrawable(drawable);
	            // With the tag cleared, the null check above accepts any later delivery to this
	            // view.
	            imageView.setTag(null);
			}
		}
	}
	
}
