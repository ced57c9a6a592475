/*
 * Adds to BaseResult a SchoolSearchData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class SchoolSearchResult extends BaseResult {
	
	private SchoolSearchData data;

	public SchoolSearchData getData() {
		return data;
	}

	public void setData(SchoolSearchData data) {
		this.data = data;
	}

}
