/*
 * Stores the url attribute of a thumbnail nested in a media group as the item thumbnail.
 * ItemSchema adds this element only when includePrioritizeNode is true.
 */
package com.mivorio.dev84512.app109511;

final class GroupThumbnailElement extends com.a.a.a.PathElement {
	final ItemSchema owner;
	
	GroupThumbnailElement(ItemSchema owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Overwrites any thumbnail set earlier for the item, so the last thumbnail reported wins.
		itemWriter.setValue("thumb", value);
		
	}
}
