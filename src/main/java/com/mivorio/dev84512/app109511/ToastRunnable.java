/*
 * When run, shows the stored message as a short toast with the service as context; it is meant to
 * be posted to the UI thread.
 */
package com.mivorio.dev84512.app109511;

import android.widget.Toast;

/*
 * Launches toast on UI thread.
 */
final class ToastRunnable implements Runnable {
	final RssService service;
	String message;
    public ToastRunnable(RssService service, String message) {
    	this.service = service;
        this.message = message;
    }
   
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }

}
