package com.mivorio.dev84512.app109511;

final class ItemEndElement extends com.a.a.a.a  {
	final ItemElementBuilder owner;
	
	ItemEndElement(ItemElementBuilder owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(boolean start, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		if (start){
			itemWriter.reset();
		}else{
			itemWriter.save();
		}
	}
	
}
