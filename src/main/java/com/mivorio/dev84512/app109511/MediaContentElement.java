package com.mivorio.dev84512.app109511;

final class MediaContentElement extends com.a.a.a.a  {
	final ItemSchemaRss owner;
	
	MediaContentElement(ItemSchemaRss owner, com.a.a.a.c attribute, String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Every value delivered here, at any index, overwrites "media_link".
		itemWriter.setValue("media_link", value);
		
	}
}
