/*
 * Response carrying a School in data beside BaseResult's fields.
 */
package com.sylato.personal.http.api;

public class SchoolCreateResult extends BaseResult {
	
	private School data;
	
	public School getData() {
		return data;
	}
	
}
