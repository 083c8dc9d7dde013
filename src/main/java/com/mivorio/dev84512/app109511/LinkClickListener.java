package com.mivorio.dev84512.app109511;

import android.view.View;

/**
 * Passes the given url to {@link About8291} on click.
 */
final class LinkClickListener implements View.OnClickListener{
	final About8291 owner;
	final String url;
	
	LinkClickListener(About8291 owner, String url){
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		// The url is fixed at construction, so every click passes the same one.
		owner.openLink(url);
	}

}
