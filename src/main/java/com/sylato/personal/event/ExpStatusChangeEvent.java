/*
 * Event with a single changed flag, set at construction and changeable through setChanged.
 */
package com.sylato.personal.event;

public class ExpStatusChangeEvent {

	private boolean isChanged;

	public ExpStatusChangeEvent(boolean isChanged) {
		this.isChanged = isChanged;
	}

	public boolean isChanged() {
		return isChanged;
	}

	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
}
