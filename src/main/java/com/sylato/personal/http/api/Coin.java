/*
 * Records one coin entry as three strings, time, num and reason, and is Serializable for Java
 * serialization; num is kept as text, so a JSON number such as 5 is held as "5".
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Coin implements Serializable{
	
	@Expose
	private String time;
	@Expose
	private String num;
	@Expose
	private String reason;
	
	public String getTime() {
		return time;
	}

	public String getNum() {
		return num;
	}

	public String getReason() {
		return reason;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public void setNum(String num) {
		this.num = num;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
