/*
 * Event carrying an integer option code; OPTION_CHAT_INFO, with value 0, is the only code this
 * class defines.
 */
package com.sylato.personal.event;

public class StatusChangeEvent {

	public static final int OPTION_CHAT_INFO = 0; //咨询信息发生变化

	private int mOption;

	public StatusChangeEvent(int option) {
		mOption = option;
	}

	public int getmOption() {
		return mOption;
	}

	public void setmOption(int mOption) {
		this.mOption = mOption;
	}
}
