/*
 * One page of topics, with the paging fields kept as text.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

/**
 * next and pageIndex arrive as strings; callers convert them with Boolean.valueOf and Integer.valueOf.
 */
public class TopicData {
	
	/**
	 * Boolean.valueOf(null) gives false, so a missing key reads as no next page; Integer.valueOf
	 * on a null pageIndex throws NumberFormatException.
	 */
	private String next;
	private String pageIndex;
	/**
	 * Starts empty so getTopics is not null when the key is absent.
	 */
	private List<Topic> topics = new ArrayList<Topic>();
	
	public String getNext() {
		return next;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public List<Topic> getTopics() {
		return topics;
	}
	
}
