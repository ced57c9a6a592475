/*
 * Adds to BaseResult a MainIndexData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class MainIndexResult extends BaseResult {
	
	private MainIndexData data;

	public MainIndexData getData() {
		return data;
	}

	public void setData(MainIndexData data) {
		this.data = data;
	}
	
}
