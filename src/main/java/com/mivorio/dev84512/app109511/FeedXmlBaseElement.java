/*
 * Forwards the first attribute of its element to the ItemWriter as the feed base. ItemWriter trims
 * that value to a directory and puts it in front of each item's first base.
 */
package com.mivorio.dev84512.app109511;

final class FeedXmlBaseElement extends com.a.a.a.PathElement  {
	final ItemSchemaAtom owner;
	
	FeedXmlBaseElement(ItemSchemaAtom owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (attributeIndex){
		case 0:
			// A null value is dropped, so the feed base set earlier is kept.
			if (value != null)
				itemWriter.setValue("feed_xmlbase", value);
			break;
		}
		
	}
}
