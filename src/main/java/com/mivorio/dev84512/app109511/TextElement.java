package com.mivorio.dev84512.app109511;

final class TextElement extends com.a.a.a.a  {
	final String value;
	
	TextElement(com.a.a.a.c attribute,
			String elementPath, String[] childElementPaths, String value){
		super(attribute, elementPath, childElementPaths);
		this.value = value;
	}
	
	@Override
	public void a(String body, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Only leading whitespace is removed: "\n  Hi " becomes "Hi ".
		body = body.replaceAll("^\\s+", "");
		
		itemWriter.setValue(value, body);
	}
}
