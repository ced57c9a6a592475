/*
 * One page of school search hits; next is false, the Java default, when the key is absent.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchData {
	
	private boolean next;
	/**
	 * Starts empty so getSchools is not null when the key is absent.
	 */
	private List<School> schools = new ArrayList<School>();
	
	public boolean getNext() {
		return next;
	}
	public List<School> getSchools() {
		return schools;
	}
	
}
