/*
 * Called with the drawable once ImageLoader finishes a queued load.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	
	void onDrawableLoaded(Drawable drawable);

}
