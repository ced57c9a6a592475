/*
 * Mutable holder for one banner's image, title and topic. Every field is a string and stays null
 * until it is set.
 */
package com.sylato.personal.http.api;

/**
 * A banner on the schools tab; topic is the id of the topic it opens.
 */
public class ActivityMy {
	
	private String img;
	private String title;
	private String topic;
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	
}
