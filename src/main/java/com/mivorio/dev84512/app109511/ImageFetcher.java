/*
 * Downloads and decodes one image on the calling thread. Any failure, including a bad URL or an
 * unreadable stream, gives null, and a stream that was opened is closed in every case.
 */
package com.mivorio.dev84512.app109511;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

final class ImageFetcher {
	/** The image at url (http: or file:), or null when it cannot be read. */
	static Bitmap fetchBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
