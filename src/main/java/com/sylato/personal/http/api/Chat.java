/*
 * Read-only model of a chat room as the server returns it: its details, its flags as strings, a
 * member count and a member list. With only getters, every value comes from parsing.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A group chat room. joined, isAdmin and msg_config arrive as the strings "true"/"false".
 */
public class Chat {
	
	private String id;
	private String title;
	private String img;
	private String des;
	private String key;
	private String announcement;
	/**
	 * The member count is kept as a string rather than a number.
	 */
	private String user_num;
	private String joined;
	private String isAdmin;
	/**
	 * Unlike the string flags, this one is a real boolean and is false when absent.
	 */
	private boolean hasReviewUsers;
	private String msg_config;
	private String inviteId;
	/**
	 * Starts empty so getUsers is not null when the key is absent.
	 */
	private List<Author> users = new ArrayList<Author>();
	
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
	public String getKey() {
		return key;
	}
	public String getAnnouncement() {
		return announcement;
	}
	public String getUser_num() {
		return user_num;
	}
	public String getJoined() {
		return joined;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public boolean getHasReviewUsers() {
		return hasReviewUsers;
	}
	public String getMsg_config() {
		return msg_config;
	}
	public String getInviteId() {
		return inviteId;
	}
	/**
	 * Returns the list itself, not a copy, so a caller's changes show up in this Chat.
	 */
	public List<Author> getUsers() {
		return users;
	}
	
}
