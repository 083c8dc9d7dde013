/*
 * Forwards an element's text to the ItemWriter under its key after stripping leading whitespace;
 * trailing whitespace is kept.
 */
package com.mivorio.dev84512.app109511;

final class TextElement extends com.a.a.a.PathElement  {
	final String key;
	
	TextElement(com.a.a.a.ElementKind kind,
			String elementPath, String[] attributeNames, String key){
		super(kind, elementPath, attributeNames);
		this.key = key;
	}
	
	@Override
	public void onText(String body, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		body = body.replaceAll("^\\s+", "");
		
		itemWriter.setValue(key, body);
	}
}
