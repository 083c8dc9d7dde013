/*
 * Keeps a media group's content url only when its format attribute is 5. The url from attribute 0
 * is stored until attribute 1 arrives.
 */
package com.mivorio.dev84512.app109511;

final class MediaContentUrlElement extends com.a.a.a.PathElement {
	final ItemSchema owner;
	private String mediaLink = "";
	private String format = "";
	
	MediaContentUrlElement(ItemSchema owner, com.a.a.a.ElementKind kind, String elementPath,
			String... attributeNames) {
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (attributeIndex){
		case 0: 
			// The stored url keeps its value between elements until the next url callback replaces
			// it, so the format check at index 1 uses the latest url.
			mediaLink = value;
			break;
		case 1:
			format = value;
			if (format != null && format.equals("5")){
				itemWriter.setValue("media_link", mediaLink);
			}
			break;
		}
	}

}
