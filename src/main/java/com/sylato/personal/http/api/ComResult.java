/*
 * Adds to BaseResult a ComData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class ComResult extends BaseResult {
	
	private ComData data;

	public ComData getData() {
		return data;
	}

	public void setData(ComData data) {
		this.data = data;
	}

}
