/*
 * Response for one room's details: the status from BaseResult plus the Chat under data.
 */
package com.sylato.personal.http.api;

public class ChatDetailResult extends BaseResult {
	
	private Chat data;
	
	public Chat getData() {
		return data;
	}
	
}
