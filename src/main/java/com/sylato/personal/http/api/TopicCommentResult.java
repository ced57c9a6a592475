package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * Response whose payload is AllTopicReplyData; other fields come from BaseResult.
 */
public class TopicCommentResult extends BaseResult {
    @Expose
    AllTopicReplyData data;

    public AllTopicReplyData getData() {
        return data;
    }

    public void setData(AllTopicReplyData data) {
        this.data = data;
    }
}
