/*
 * Long-pressing a list row asks the owner to share the item at that row's position; returning true
 * consumes the press.
 */
package com.mivorio.dev84512.app109511;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemLongClickListenerB implements AdapterView.OnItemLongClickListener {
	final Youtube12849 owner;

	YoutubeItemLongClickListenerB(Youtube12849 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int index, long itemId) {
		owner.shareItem(index);
		return true;
	}

}
