/*
 * Stores the url of a thumbnail inside a media group as the item thumbnail. ItemSchema adds this
 * element when group elements are requested, and each call overwrites the earlier thumbnail.
 */
package com.mivorio.dev84512.app109511;

final class MediaGroupThumbnailElement extends com.a.a.a.PathElement {
	final ItemSchema owner;
	
	MediaGroupThumbnailElement(ItemSchema owner, com.a.a.a.ElementKind kind,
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
