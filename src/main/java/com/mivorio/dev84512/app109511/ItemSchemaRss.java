/*
 * RSS 2.0 item layout. Each text key maps to its path under /rss/channel/item. When the schema is
 * built with includeMedia, the url of each item's media content is also collected as the media
 * link.
 */
package com.mivorio.dev84512.app109511;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ItemSchemaRss extends ItemSchema {
	private boolean includeMedia = false;

	public ItemSchemaRss(boolean includeMedia) {
		super();
		this.includeMedia = includeMedia;
	}
	
	/**
	 * Builds a new map on each call.
	 */
	public Map<String,String> getMappings(){
		Map<String,String> mappings = new HashMap<String,String>();
		mappings.put("title", "/rss/channel/item/title");
		mappings.put("link", "/rss/channel/item/link");
		mappings.put("description", "/rss/channel/item/description");
		mappings.put("pubdate", "/rss/channel/item/pubDate");
		mappings.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
		mappings.put("ITEM", "/rss/channel/item");
		
		return mappings;
	}
	
	public String getItemPath(){
		return "/rss/channel/item";
	}
	
	@Override
	public void addExtraElements(ArrayList<com.a.a.a.PathElement> items){
		// With includeMedia false, no media content element is added and media_link stays empty
		// unless group elements set it.
		if (includeMedia){
			items.add(new MediaContentElement(this, com.a.a.a.ElementKind.ATTRIBUTE, 
					getItemPath() + "/[http://search.yahoo.com/mrss/]content", "url"));
		}
	}

}
