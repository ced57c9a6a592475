/*
 * One page of a school's members as Author entries; next is false when the key is absent.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

public class SchoolUsersData {
	
	private boolean next;
	/**
	 * Starts empty so getUsers is not null when the key is absent.
	 */
	private List<Author> users = new ArrayList<Author>();
	
	public boolean getNext() {
		return next;
	}
	public List<Author> getUsers() {
		return users;
	}
	
}
