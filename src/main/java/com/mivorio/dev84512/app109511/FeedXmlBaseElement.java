package com.mivorio.dev84512.app109511;

final class FeedXmlBaseElement extends com.a.a.a.a  {
	final ItemSchemaAtom owner;
	
	FeedXmlBaseElement(ItemSchemaAtom owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (elementIndex){
		case 0:
			// The feed-level base survives ItemWriter.reset(), so it prefixes each item base path
			// set afterwards.
			if (value != null)
				itemWriter.setValue("feed_xmlbase", value);
			break;
		}
		
	}
}
