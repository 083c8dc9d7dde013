/*
 * Forwards the first attribute of its element to the ItemWriter as the item base. ItemWriter nests
 * it under the current item's earlier bases and under the feed base. Null values are skipped.
 */
package com.mivorio.dev84512.app109511;

final class XmlBaseElement extends com.a.a.a.PathElement  {
	final ItemSchemaAtom owner;
	
	XmlBaseElement(ItemSchemaAtom owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (attributeIndex){
		case 0:
			if (value != null)
				itemWriter.setValue("xmlbase", value);
			break;
		}
		
	}
}
