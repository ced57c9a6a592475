/*
 * Adds to BaseResult the chat history page, read from the data key.
 */
package com.sylato.personal.http.api;

public class ChatHistoryResult extends BaseResult {
	
	private ChatHistoryData data;

	public ChatHistoryData getData() {
		return data;
	}

	public void setData(ChatHistoryData data) {
		this.data = data;
	}
	
}
