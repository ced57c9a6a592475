/*
 * Adds to BaseResult a SchoolChatsData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class ChatListResult extends BaseResult {
	
	private SchoolChatsData data;

	public SchoolChatsData getData() {
		return data;
	}

	public void setData(SchoolChatsData data) {
		this.data = data;
	}

}
