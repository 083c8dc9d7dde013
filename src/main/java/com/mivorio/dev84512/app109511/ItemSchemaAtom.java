/*
 * Describes Atom entries as paths for the feed reader. Each step is the Atom namespace in brackets
 * followed by a local name, so title maps to /[ns]feed/[ns]entry/[ns]title. getMappings ties item
 * columns to those paths, and addExtraElements adds attribute readers for xml:base and for entry
 * links.
 */
package com.mivorio.dev84512.app109511;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Atom feeds, such as YouTube's v=2 feeds. The link comes from the entry's link elements, and
 * xml:base attributes of the feed and the entry prefix relative links.
 */
final class ItemSchemaAtom extends ItemSchema {
	private static final String ATOM = "[http://www.w3.org/2005/Atom]";
	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	public Map<String,String> getMappings(){
		Map<String,String> mappings = new HashMap<String,String>();
		mappings.put("title", getItemPath() + "/" + ATOM + "title");
		// Atom's summary fills description and published fills pubdate; the ITEM key marks the
		// entry element itself.
		mappings.put("description", getItemPath() + "/" + ATOM + "summary");
		mappings.put("content", getItemPath() + "/" + ATOM + "content");
		mappings.put("pubdate", getItemPath() + "/" + ATOM + "published");
		mappings.put("updated", getItemPath() + "/" + ATOM + "updated");
		mappings.put("ITEM", getItemPath());
		return mappings;
	}

	public String getItemPath(){
		return "/" + ATOM + "feed/" + ATOM + "entry";
	}

	@Override
	public void addExtraElements(ArrayList<com.a.a.a.PathElement> items){
		items.add(new FeedXmlBaseElement(this, com.a.a.a.ElementKind.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
		items.add(new XmlBaseElement(this, com.a.a.a.ElementKind.ATTRIBUTE, getItemPath(), XML_BASE));
		items.add(new AtomLinkElement(this, com.a.a.a.ElementKind.ATTRIBUTE, getItemPath() + "/" + ATOM + "link",
				"rel", "type", "href"));
	}
}
