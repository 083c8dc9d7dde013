/*
 * Base for feed layouts. Subclasses supply text-key-to-path mappings and the item path. From the
 * item path the base derives the media group path and builds thumbnail and media group elements.
 * Path segments name their namespace URI in brackets before the local name.
 */
package com.mivorio.dev84512.app109511;

import java.util.ArrayList;
import java.util.Map;

abstract class ItemSchema { 
	public abstract Map<String,String> getMappings();
	public abstract String getItemPath();
	
	/**
	 * Adds nothing by default; ItemSchemaRss overrides it to add media content.
	 */
	public void addExtraElements(ArrayList<com.a.a.a.PathElement> items){
		
	}
	
	/**
	 * Appends the media namespace group element to the item path, so group paths always follow the
	 * subclass's item path.
	 */
	public String getGroupPath(){
		return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
	}
	
	/** Add thumbnail elements */
	public void addThumbnailElements(ArrayList<com.a.a.a.PathElement> items, boolean includePrioritizeNode) {
		ItemThumbnailElement thumb = new ItemThumbnailElement(this, com.a.a.a.ElementKind.ATTRIBUTE, 
				getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url");
		items.add(thumb);
	
		if (includePrioritizeNode){
			GroupThumbnailElement prioritized = new GroupThumbnailElement(this, com.a.a.a.ElementKind.ATTRIBUTE, 
					this.getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url");
			items.add(prioritized);
		}
	}

	/**
	 * The content element watches two attributes, url and format, so MediaContentUrlElement can
	 * keep only the format 5 url. The group's uploaded text feeds the updated key and its
	 * description text feeds the description key.
	 */
	public void addGroupElements(ArrayList<com.a.a.a.PathElement> items){
		MediaGroupThumbnailElement thumb = new MediaGroupThumbnailElement(this, com.a.a.a.ElementKind.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url");
		items.add(thumb);
		
		MediaContentUrlElement content = new MediaContentUrlElement(this, com.a.a.a.ElementKind.ATTRIBUTE, 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]content", 
				"url", "[http://gdata.youtube.com/schemas/2007]format");
		items.add(content);
		
		ItemElementBuilder.addTextElement(items, "updated", 
				getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
		
		ItemElementBuilder.addTextElement(items, "description", 
				getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
	}

}
