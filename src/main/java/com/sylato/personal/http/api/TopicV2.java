/*
 * Read-only holder for a created topic's id, title, content and image URLs, with no setters.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic a create call returns. Unlike Topic, img is a list of image URLs.
 */
public class TopicV2 {
	
	private String id;
	private String title;
	private String content;
	/**
	 * Starts empty so getImg is not null when the key is absent.
	 */
	private List<String> img = new ArrayList<String>();
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public List<String> getImg() {
		return img;
	}
	
}
