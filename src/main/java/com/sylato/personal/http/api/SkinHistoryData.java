/*
 * Read-only holder for one saved test; TestHistoryCompareActivity reads its part, time and
 * photoThumb, and its score list index by index.
 */
package com.sylato.personal.http.api;

import java.io.Serializable;
import java.util.List;

/**
 * One saved skin test. score and rank hold the five dimensions in tab order; rank values are
 * fractions from 0 to 1. Serializable because it travels in an Intent.
 */
public class SkinHistoryData implements Serializable {
	
	private String id;
	private String part;
	private String time;
	/**
	 * Read by index 0 to 4 for the five dimensions, so a shorter list makes get(i) throw; a null
	 * entry fails when unboxed to float.
	 */
	private List<Float> score;
	private List<Float> rank;
	private String photoThumb;
	private List<String> photoThumbX;
	
	public String getId() {
		return id;
	}
	public String getPart() {
		return part;
	}
	public String getTime() {
		return time;
	}
	public List<Float> getScore() {
		return score;
	}
	public List<Float> getRank() {
		return rank;
	}
	public String getPhotoThumb() {
		return photoThumb;
	}
	public List<String> getPhotoThumbX() {
		return photoThumbX;
	}
	
}
