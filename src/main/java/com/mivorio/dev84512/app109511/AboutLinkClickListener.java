/*
 * Click listener that remembers one url when it is built and hands that url to the owner's
 * openLink on each click.
 */
package com.mivorio.dev84512.app109511;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {

	final About8291 owner;
	final String url;
	
	AboutLinkClickListener(About8291 owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public final void onClick(View view) {
		owner.openLink(this.url);
	}
	
}
