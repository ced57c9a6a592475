/*
 * Gson-mapped response; data is null when the key is absent, so check it before calling
 * getContents.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * Response whose payload is TopicDetailData; other fields come from BaseResult.
 */
public class TopicDetailResult extends BaseResult {
    @Expose
    private TopicDetailData data;

    public TopicDetailData getData() {
        return data;
    }
}
