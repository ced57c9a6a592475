/*
 * Event holder with one private flag, and no constructor or accessors.
 */
package com.sylato.personal.event;

public class ChatInfoChangeEvent {

	private boolean isChanged;


	
}
