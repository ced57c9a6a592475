/*
 * Immutable event carrying one message string, returned as given by getMessage.
 */
package com.sylato.personal.event;

public class MessageEvent {

	private final String mMessage;

	public MessageEvent(String message) {
		this.mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
