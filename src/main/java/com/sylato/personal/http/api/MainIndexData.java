/*
 * Read-only holder for the main index response: a next paging flag, the school list and the
 * activity list.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

/**
 * activities is null when the key is absent.
 */
public class MainIndexData {
	
	private boolean next;
	/**
	 * Starts empty so getSchools is not null when the key is absent.
	 */
	private List<School> schools = new ArrayList<School>();
	private List<ActivityMy> activities;
	
	/**
	 * false, the Java default, when the key is absent.
	 */
	public boolean getNext() {
		return next;
	}
	public List<School> getSchools() {
		return schools;
	}
	public List<ActivityMy> getActivities() {
		return activities;
	}
	
}
