/*
 * Adds to BaseResult a TestTopicData payload read from the data key.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class TopicBoardResult extends BaseResult{
	
	/**
	 * Pins the serialization version, which takes effect only if BaseResult is Serializable.
	 */
	private static final long serialVersionUID = -7888831649355754741L;

	@Expose
    private TestTopicData data;

    public TestTopicData getData() {
        return data;
    }

    public void setData(TestTopicData data) {
        this.data = data;
    }

}
