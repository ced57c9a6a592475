/*
 * Mutable holder for the extra payload of a chat message. It holds the linked item's id, title and
 * summary, plus details for an image, a voice clip, a video and a thumbnail.
 */
package com.sylato.personal.http.api;

/**
 * What a chat message points at (topic, cosmetic) and its media sizes; every value is a string.
 */
public class ExtraBean {
	
	private String id;
	private String title;
	private String summary;
	private String image;
	/**
	 * Width and height are strings, so they must be parsed before use; for example, "640" and
	 * "480" give a 4:3 ratio.
	 */
	private String imageWidth;
	private String imageHeight;
	/**
	 * The lengths are strings too; nothing here checks that they are numeric or says what unit
	 * they use.
	 */
	private String voiceLength;
	private String videoLength;
	/**
	 * Every field stays null until it is set or parsed, so a message without media leaves these
	 * empty.
	 */
	private String thumbnail;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImageWidth() {
		return imageWidth;
	}
	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}
	public String getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
	public String getVoiceLength() {
		return voiceLength;
	}
	public void setVoiceLength(String voiceLength) {
		this.voiceLength = voiceLength;
	}
	public String getVideoLength() {
		return videoLength;
	}
	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
}
