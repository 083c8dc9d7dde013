/*
 * Collects one feed item's fields from parser callbacks and inserts it through a ContentResolver.
 * reset clears the item fields at an item's start and setValue fills or appends them. save applies
 * fallbacks, builds a plain-text summary, downloads and downsamples the thumbnail, inserts the
 * row, then writes the bitmap as JPEG to the new row. The feed base survives reset, while the item
 * base is rebuilt for each item.
 */
package com.mivorio.dev84512.app109511;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class ItemWriter {
    private String defaultDate;
    private boolean ready;
    private ContentResolver resolver;
    private long channelId;

    private String title;
    private String link;
    private String mediaLink;
    private String description;
    private String content;
    private String pubDate;
    private String updated;
    private String thumb;
    private String encoded;
    private String xmlBase; 
    private String feedXmlBase; 
    
    ItemWriter(ContentResolver resolver, long channelId){
    	this.resolver = resolver;
    	this.channelId = channelId;
    	defaultDate = "";
    	defaultDate = DateUtils.getDefaultDate();
    	
    	reset();
    	
    	// Set after reset because reset leaves the feed base alone; it has to carry over from item
    	// to item.
    	feedXmlBase = "";
    }
    
	public final void reset(){
    	title = "";
		link = "";
		mediaLink = "";
		description = "";
		content = "";
		thumb = "";
		// The default date marks "no date parsed"; save compares against it to decide whether
		// updated should replace it.
		pubDate = defaultDate;
		updated = "";
		encoded = "";
		xmlBase = "";
		
		ready = true;
    }
	
	public final void save(){
		if (!ready){
			return;
		}
		
		ContentValues item = new ContentValues();

		// Fallbacks: an empty description and an empty content each take a non-empty encoded, and
		// an unchanged default pubDate takes a non-empty updated.
		if ((description == null || description.equals("")) && (encoded != null && !encoded.equals("")))
			description = encoded;
		if ((content == null || content.equals("")) && (encoded != null && !encoded.equals("")))
			content = encoded;
		if (pubDate.equals(defaultDate) && (updated != null && !updated.equals("")))
			pubDate = updated;
		
		item.put("title", title);
		item.put("link", link);
		item.put("media_link", mediaLink);
		item.put("description", description);
		item.put("content", content);
		item.put("channel_id", channelId);
		item.put("pubdate", pubDate);
		item.put("updated", updated);
		item.put("thumb", thumb);
		// The summary is the description, or the content when the description is empty, reduced to
		// text by Jsoup and cut to 300 characters.
		String textValue = description;
		if (textValue == null || textValue.equals("")){
			textValue = content;
		}
		
		Document textDoc = Jsoup.parse(textValue);
		if (textDoc == null){
			textDoc = Jsoup.parseBodyFragment(textValue);
		}
		if (textDoc != null){
			textValue = textDoc.body().text();
		}
		
		if (textValue.length() > 300){
			textValue = textValue.substring(0, 300);
		}
		item.put("summary", textValue);

		Bitmap bmp = null;

		if (thumb != null && !thumb.equals("")) {
			try {
                InputStream in = (InputStream) new URL(thumb).getContent();
                BufferedInputStream bufferedIn = new BufferedInputStream(in, 4096);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions. That pass consumes the stream, so the
                // url is opened again for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FullySkippingInputStream(bufferedIn), null, options);

                int targetSize = 100;
                if (options.outWidth != -1 && options.outHeight != -1){
                	// Scales by the side farther from 100 px, or by the height on a tie. Example:
                	// 800x600 has area 480000 >= 40000, and the height is closer to 100, so the
                	// width is used: 800/100 = 8, log2 gives 3, and the sample size is 8, giving
                	// 100x75. Images under 40000 pixels, such as 150x150, are not sampled.
                	boolean preferHeight = !(Math.abs(options.outHeight-targetSize) < Math.abs(options.outWidth-targetSize));
                	if (options.outHeight*options.outWidth>=targetSize*targetSize*4){
                		int i = (int)Math.pow(2d, Math.floor(Math.log(preferHeight ?
                                ((double) options.outHeight)/((double)targetSize)
                                :((double) options.outWidth)/((double)targetSize))/Math.log(2d)));
                        options.inSampleSize = i;
                	}
                	options.inJustDecodeBounds = false;
                }
                else{
                	// Unknown dimensions: the second decode uses default options.
                	options = null;
                }
                bufferedIn.close();
                if (in != null)
                	in.close();
				
				in = (InputStream) new URL(thumb).getContent();
				bufferedIn = new BufferedInputStream(in, 4096);
                bmp = BitmapFactory.decodeStream(new FullySkippingInputStream(bufferedIn), null, options);
				// A failed decode clears the thumb column, but the item is still inserted.
				if(bmp == null) {
					// decoding failed
					item.put("thumb","");
				}
				
				bufferedIn.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				// Any download or decode error also clears the thumb without stopping the insert.
				item.put("thumb", "");
            }
		}

		// insert into database
		Uri newItem = resolver.insert(ItemsContract.CONTENT_URI, item);

		// store the thumbnail bitmap for the new item
        if (bmp != null) {
            try {
            	// Writes the JPEG at quality 50 to the stream opened for the inserted row's URI.
            	// Write errors are ignored and the row stays.
            	OutputStream os = resolver.openOutputStream(newItem, "w");
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);
                os.flush();
                os.close();
			} catch (Exception e) {
				
			}
        }
    }
	
	/**
	 * Keys are compared by reference, so callers pass the same string literals used here; unknown
	 * keys are ignored.
	 */
	public final void setValue(String key, String value) {
		if (key == "title") {
			title = value;
		} else if (key == "link") {
			if (value.startsWith("/"))
				value = value.substring(1);
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
					link = xmlBase + "/" + value;
				else
					link = value;
			}
			link = link.replaceAll("\0", "");
		} else if (key == "media_link") {
			if (value.startsWith("/"))
				value = value.substring(1);
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
					mediaLink = xmlBase + "/" + value;
				else
					mediaLink = value;
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (key == "description") {
			// Repeated text callbacks are appended and joined by a single space.
			if (!description.equals(""))
				description += " ";
			description += value;
		} else if (key == "content") {
			if (!content.equals(""))
				content += " ";
			content += value;
		} else if (key == "pubdate") {
			pubDate = DateUtils.parseFeedDate(value);
		} else if (key == "updated") {
			updated = DateUtils.parseFeedDate(value);
		} else if (key == "thumb") {
			thumb = value;
		} else if (key == "encoded") {
			encoded = value;
		} else if (key == "xmlbase") {
			// Trims one leading and one trailing slash. The first base for an item is put after
			// the feed base and later ones nest under it: feed base host/dir, then values a/ and
			// b, gives host/dir/a/b.
			if (value.startsWith("/"))
				value = value.substring(1);
			if (value.endsWith("/"))
				value = value.substring(0, value.length()-1);
			if (xmlBase.equals("")){
				if (!feedXmlBase.equals("")){
					xmlBase = feedXmlBase + "/" + value;					
				}else {
					xmlBase = value;
				}
			}else {
				xmlBase += "/" + value;
			}
		} else if (key == "feed_xmlbase") {
			int filenameIndex = value.lastIndexOf("/");
			if (filenameIndex != -1 && value.indexOf(".", filenameIndex)!=-1){
				value = value.substring(0, filenameIndex);
			}
			if (value.endsWith("/")){
				value = value.substring(0, value.length()-1);
			}
			feedXmlBase = value;
		}
	}
}
