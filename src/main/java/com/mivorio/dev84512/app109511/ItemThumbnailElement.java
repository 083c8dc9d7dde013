/*
 * Stores the url of an item-level media thumbnail as the item thumbnail; each call replaces the
 * previous value, so the last one reported wins.
 */
package com.mivorio.dev84512.app109511;

final class ItemThumbnailElement extends com.a.a.a.PathElement {
	final ItemSchema owner;
	
	ItemThumbnailElement(ItemSchema owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		itemWriter.setValue("thumb", value);
		
	}
}
