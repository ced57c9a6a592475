/*
 * Read-only holder for one school as parsed from a response. The counts topic_num, post_num and
 * user_num are strings too, so callers convert them before any arithmetic.
 */
package com.sylato.personal.http.api;

import java.util.List;

/**
 * A school (a group of chat rooms). joined arrives as the string "true"/"false"; chats is null when the key is absent.
 */
public class School {
	
	private String id;
	private String title;
	private String img;
	private String des;
	private String joined;
	private String topic_num;
	private String post_num;
	private String user_num;
	private List<Chat> chats;
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getImg() {
		return img;
	}
	public String getDes() {
		return des;
	}
	public String getJoined() {
		return joined;
	}
	/**
	 * Callers must pass "true" or "false" to keep the form the response uses; any other text
	 * breaks that rule.
	 */
	public void setJoined(String joined) {
		this.joined = joined;
	}
	public String getTopic_num() {
		return topic_num;
	}
	public String getPost_num() {
		return post_num;
	}
	public String getUser_num() {
		return user_num;
	}
	public List<Chat> getChats() {
		return chats;
	}
	
}
