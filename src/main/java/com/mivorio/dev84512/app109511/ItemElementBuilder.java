/*
 * Turns a schema's key-to-path mappings into parser elements. Each mapped text key gets one text
 * element, and the mapped item path gets an element that resets the ItemWriter at each item's
 * start and saves it at its end. The schema's extra elements follow, then either its media group
 * elements or its thumbnail elements. Every element casts the parser's user data to ItemWriter.
 */
package com.mivorio.dev84512.app109511;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds list of parser elements. 
 */
public final class ItemElementBuilder { 
	/**
	 * Keys missing from the mappings add no element; ItemSchemaRss maps neither content nor
	 * updated, so those keys get no elements here.
	 */
	public final void buildItem(ArrayList<com.a.a.a.PathElement> items, ItemSchema schema, boolean includeThumbnails, boolean includeMediaGroup){
		Map<String,String> mappings = schema.getMappings();
		
		String mapping = mappings.get("title");
		if (mapping != null) {
			addTextElement(items, "title", mapping);
		}
		
		mapping = mappings.get("link");
		if (mapping != null) {
			addTextElement(items, "link", mapping);
		}
	
		mapping = mappings.get("description");
		if (mapping != null) {
			addTextElement(items, "description", mapping);
		}
		
		mapping = mappings.get("content");
		if (mapping != null) {
			addTextElement(items, "content", mapping);
		}
		
		mapping = mappings.get("pubdate");
		if (mapping != null) {
			addTextElement(items, "pubdate", mapping);
		}
		
		mapping = mappings.get("updated"); 
		if (mapping != null) {
			addTextElement(items, "updated", mapping);
		}
		
		mapping = mappings.get("encoded"); 
		if (mapping != null) {
			addTextElement(items, "encoded", mapping);
		}
		
		mapping = mappings.get("ITEM");
		if (mapping != null) {
			ItemEndElement item = new ItemEndElement(this, com.a.a.a.ElementKind.TAG, mapping);
			items.add(item);
		}
		
		// Schema-specific extra elements.
		schema.addExtraElements(items);
		
		// The media group takes precedence. With both flags true, only group elements are added.
		// In the thumbnail branch includeMediaGroup is false, so the second argument is always
		// true and the group thumbnail is added as well.
		if (includeMediaGroup){
			schema.addGroupElements(items);
		} else if (includeThumbnails){
			schema.addThumbnailElements(items, !includeMediaGroup);
		}
	}

	/**
	 * textKey is the ItemWriter key that the text at elementPath is stored under.
	 */
	public static void addTextElement(ArrayList<com.a.a.a.PathElement> items, String textKey, String elementPath){
		// TextElement only overrides onText, so an empty attribute list is passed.
		TextElement text = new TextElement(com.a.a.a.ElementKind.CHARACTER, elementPath, new String[] {}, textKey);
		items.add(text);
	}
	
}
