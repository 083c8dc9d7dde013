/*
 * Captures an Atom link's rel, type and href attributes and passes href to the ItemWriter as the
 * item link only when type is text/html and rel is self or alternate.
 */
package com.mivorio.dev84512.app109511;

final class AtomLinkElement extends com.a.a.a.PathElement {
	final ItemSchemaAtom owner;
	private String href = "";
	private String rel = "";
	private String type = "";
	
	AtomLinkElement(ItemSchemaAtom owner, com.a.a.a.ElementKind kind,
			String elementPath, String... attributeNames){
		super(kind, elementPath, attributeNames);
		this.owner = owner;
	}
	
	@Override
	public void onAttribute(int attributeIndex, String value, Object userData) {
		ItemWriter itemWriter = (ItemWriter) userData;
		
		switch (attributeIndex){
		// Values stay in the fields between links until the next callback replaces them, so the
		// href check at index 2 uses the latest rel and type.
		case 0: // rel
			rel = value;
			break;
		case 1: // type
			type = value;
			break;
		case 2: // href
			href = value;
			if (type == null || type.equals("text/html")){
				if (rel == null || rel.equals("self") || rel.equals("alternate")){						
					itemWriter.setValue("link", value);
				}
			}
			break;
		}
		
	}
}
