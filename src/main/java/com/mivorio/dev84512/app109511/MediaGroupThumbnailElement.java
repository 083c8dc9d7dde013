package com.mivorio.dev84512.app109511;

final class MediaGroupThumbnailElement extends com.a.a.a.a {
	final ItemSchema owner;
	
	MediaGroupThumbnailElement(ItemSchema owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Writes "thumb" for the group thumbnails added by addGroupElements. Each value overwrites
		// the previous one.
		itemWriter.setValue("thumb", value);
		
	}
}
