package com.mivorio.dev84512.app109511;

final class ItemThumbnailElement extends com.a.a.a.a {
	final ItemSchema owner;
	
	ItemThumbnailElement(ItemSchema owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Overwrites "thumb", so a later group thumbnail replaces this one.
		itemWriter.setValue("thumb", value);
		
	}
}
