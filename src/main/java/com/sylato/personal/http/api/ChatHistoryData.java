/*
 * Holds one page of chat history: the ChatBean messages plus flags for a next page, reviewed users
 * and admin status, and a school string, all with plain getters and setters.
 */
package com.sylato.personal.http.api;

import java.util.List;

public class ChatHistoryData {
	
	private List<ChatBean> msgs;
	/**
	 * These flags are Boolean wrappers, so an absent key leaves them null, and unboxing them into
	 * boolean then throws NullPointerException.
	 */
	private Boolean next;
	private Boolean hasReviewUsers;
	private Boolean isAdmin;
	private String school;
	
	
	public List<ChatBean> getMsgs() {
		return msgs;
	}
	public void setMsgs(List<ChatBean> msgs) {
		this.msgs = msgs;
	}
	public Boolean getNext() {
		return next;
	}
	public void setNext(Boolean next) {
		this.next = next;
	}
	public Boolean getHasReviewUsers() {
		return hasReviewUsers;
	}
	public void setHasReviewUsers(Boolean hasReviewUsers) {
		this.hasReviewUsers = hasReviewUsers;
	}
	public Boolean getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	
}
