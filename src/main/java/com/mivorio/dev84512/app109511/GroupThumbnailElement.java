package com.mivorio.dev84512.app109511;

final class GroupThumbnailElement extends com.a.a.a.a {
	final ItemSchema owner;
	
	GroupThumbnailElement(ItemSchema owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Uses the same "thumb" key as the item-level thumbnail; the last value delivered is kept.
		itemWriter.setValue("thumb", value);
		
	}
}
