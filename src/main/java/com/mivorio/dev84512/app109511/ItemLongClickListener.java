/*
 * Opens the owner's item menu for the long-pressed position and returns true, which consumes the
 * long press.
 */
package com.mivorio.dev84512.app109511;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Rss15603 owner;
	
	ItemLongClickListener(Rss15603 owner){
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter, View view,
			int position, long id) {
		owner.showItemMenu(position);
		return true;
	}   

}
