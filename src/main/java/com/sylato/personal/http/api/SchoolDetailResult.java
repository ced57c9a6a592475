/*
 * Adds to BaseResult a SchoolDetailData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class SchoolDetailResult extends BaseResult {
	
	private SchoolDetailData data;

	public SchoolDetailData getData() {
		return data;
	}

	public void setData(SchoolDetailData data) {
		this.data = data;
	}

}
