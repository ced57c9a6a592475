/*
 * Response to creating a room: the status from BaseResult plus the new Chat under data.
 */
package com.sylato.personal.http.api;

public class ChatCreateResult extends BaseResult {
	
	private Chat data;
	
	public Chat getData() {
		return data;
	}
	
}
