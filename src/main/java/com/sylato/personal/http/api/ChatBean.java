/*
 * Mutable holder for one chat message from the socket: its type, text and time, the ExtraBean
 * payload, the sending UserBean and the room id.
 */
package com.sylato.personal.http.api;

/**
 * A group chat message as the socket sends it. time is epoch seconds; chat is the room id.
 */
public class ChatBean {
	
	private String type;
	private String content;
	private String time;
	private ExtraBean extra;
	private UserBean user;
	/**
	 * chat has only a getter, so it is filled only by parsing.
	 */
	private String chat;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public ExtraBean getExtra() {
		return extra;
	}
	public void setExtra(ExtraBean extra) {
		this.extra = extra;
	}
	public UserBean getUser() {
		return user;
	}
	public void setUser(UserBean user) {
		this.user = user;
	}
	public String getChat() {
		return chat;
	}
	
}
