/*
 * Response whose data payload is a TopicData page of topics.
 */
package com.sylato.personal.http.api;

public class SchoolTopicSearchResult extends BaseResult {
	
	private TopicData data;
	
	public TopicData getData() {
		return data;
	}
	
}
