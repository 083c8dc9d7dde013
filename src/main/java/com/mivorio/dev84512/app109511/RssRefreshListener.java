package com.mivorio.dev84512.app109511;

/** Listens for refresh requests of the RSS list */
final class RssRefreshListener implements YoutubeCallback{
	final Rss15603 owner;
	
	RssRefreshListener(Rss15603 owner){
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		// Every refresh callback is forwarded to owner.refresh(true) with no other check.
		owner.refresh(true);
	}
		
}
