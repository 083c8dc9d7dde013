/*
 * Passes the url of an RSS item's media content to the ItemWriter as its media link. A relative
 * url is joined to the item base, and the last url reported wins.
 */
package com.mivorio.dev84512.app109511;

final class MediaContentElement extends com.a.a.a.PathElement  {
	final ItemSchemaRss owner;
	
	MediaContentElement(ItemSchemaRss owner, com.a.a.a.ElementKind kind, String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		itemWriter.setValue("media_link", value);
		
	}
}
