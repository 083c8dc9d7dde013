/*
 * Marks item boundaries. The start tag clears the ItemWriter's item fields and the end tag saves
 * them, so all other elements must fire between the two.
 */
package com.mivorio.dev84512.app109511;

final class ItemEndElement extends com.a.a.a.PathElement  {
	final ItemElementBuilder owner;
	
	ItemEndElement(ItemElementBuilder owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onTag(boolean start, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		if (start){
			itemWriter.reset();
		}else{
			itemWriter.save();
		}
	}
	
}
