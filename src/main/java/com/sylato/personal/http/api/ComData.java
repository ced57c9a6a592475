/*
 * Carries four values read from a response payload: prize, token, infoRequired and total, with
 * total held as text rather than a number.
 */
package com.sylato.personal.http.api;

public class ComData {
	private String prize;
	private String token;
	/**
	 * A Boolean wrapper, so it is null when the key is absent.
	 */
	private Boolean infoRequired;
	private String total;
	public String getPrize() {
		return prize;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Boolean getInfoRequired() {
		return infoRequired;
	}
	public void setInfoRequired(Boolean infoRequired) {
		this.infoRequired = infoRequired;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
