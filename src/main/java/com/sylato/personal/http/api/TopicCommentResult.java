package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * Response whose payload is TopicCommentData; other fields come from BaseResult.
 */
public class TopicCommentResult extends BaseResult {
    @Expose
    TopicCommentData data;

    public TopicCommentData getData() {
        return data;
    }

    public void setData(TopicCommentData data) {
        this.data = data;
    }
}
