/*
 * Routes a refresh request: refresh when the list header is refreshing, otherwise loadMore.
 */
package com.mivorio.dev84512.app109511;

final class TwitterRefreshListener implements YoutubeCallback{
	final Twitter6495 owner;
	
	TwitterRefreshListener(Twitter6495 owner){
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		// Unlike the menu listener, this assumes refreshableList is set.
		if (owner.refreshableList.isHeaderRefreshing()){
			owner.refresh();
		}else{
			owner.loadMore();
		}
	}

}
