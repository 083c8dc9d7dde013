/*
 * Forwards every click on its view to the held About8291's openLink with the URL fixed at
 * construction.
 */
package com.mivorio.dev84512.app109511;

import android.view.View;

final class AboutLinkClickListener2 implements View.OnClickListener {
	final String url;
	final About8291 about;
	AboutLinkClickListener2(About8291 about, String url) {
		this.about = about;
		this.url = url;
	}

	@Override
	public void onClick(View arg0) {
		about.openLink(url);
	}
}
