package com.mivorio.dev84512.app109511;

final class XmlBaseElement extends com.a.a.a.a  {
	final ItemSchemaAtom owner;
	
	XmlBaseElement(ItemSchemaAtom owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		// Only the first child value is used. Each non-null one extends the item's base path in
		// ItemWriter.
		switch (elementIndex){
		case 0:
			if (value != null)
				itemWriter.setValue("xmlbase", value);
			break;
		}
		
	}
}
