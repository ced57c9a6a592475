/*
 * Empty class; an instance carries nothing beyond its type.
 */
package com.sylato.personal.event;

public class ChatLeaveEvent {
}
