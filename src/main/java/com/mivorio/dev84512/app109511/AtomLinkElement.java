package com.mivorio.dev84512.app109511;

final class AtomLinkElement extends com.a.a.a.a {
	final ItemSchemaAtom owner;
	private String href = "";
	private String rel = "";
	private String type = "";
	
	AtomLinkElement(ItemSchemaAtom owner, com.a.a.a.c attribute,
			String elementPath, String... childElementPaths){
		super(attribute, elementPath, childElementPaths);
		this.owner = owner;
	}
	
	@Override
	public void a(int elementIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (elementIndex){
		// rel and type must arrive before href, since only href sets the link. They keep their
		// last values.
		case 0: // rel
			rel = value;
			break;
		case 1: // type
			type = value;
			break;
		case 2: // href
			href = value;
			// A link is taken only for a null or text/html type with a null, self or alternate
			// rel.
			if (type == null || type.equals("text/html")){
				if (rel == null || rel.equals("self") || rel.equals("alternate")){						
					itemWriter.setValue("link", value);
				}
			}
			break;
		}
		
	}
}
