package com.mivorio.dev84512.app109511;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
* Sets view to GONE after animation ends. 
 */
final class HideAfterAnimationListener implements Animation.AnimationListener {
	/**
	 * Held weakly so the listener does not keep the view alive. If the view was collected, the
	 * animation end does nothing.
	 */
	final WeakReference<View> viewRef;
	
	/** View is set to this visibility at the end of the animation */
	final int visibility;

    public HideAfterAnimationListener(View view) {
    	viewRef = new WeakReference<View>(view);
        // Always GONE; no constructor takes another visibility.
        visibility = View.GONE;
    }

    public final void onAnimationStart(Animation animation) {
    	// Does nothing
    }

    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null){
        	view.setVisibility(visibility);
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    	// Does nothing
    }

}
