package com.mivorio.dev84512.app109511;

final class TextElement extends com.a.a.a.PathElement  {
	final String value;
	
	TextElement(com.a.a.a.ElementKind kind,
			String elementPath, String[] attributeNames, String value){
		super(kind, elementPath, attributeNames);
		this.value = value;
	}
	
	@Override
	public void onText(String body, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Only leading whitespace is removed: "\n  Hi " becomes "Hi ".
		body = body.replaceAll("^\\s+", "");
		
		itemWriter.setValue(value, body);
	}
}
