/*
 * One page of a school's chat rooms; next is false, the Java default, when the key is absent.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

public class SchoolChatsData {
	
	private boolean next;
	/**
	 * Starts empty so getChats is not null when the key is absent.
	 */
	private List<Chat> chats = new ArrayList<Chat>();
	
	public boolean getNext() {
		return next;
	}
	public List<Chat> getChats() {
		return chats;
	}
	
}
