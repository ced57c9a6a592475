/*
 * Adds to BaseResult the reply page, read from the data key as AllTopicReplyData.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class AllTopicReplyResult extends BaseResult {

    @Expose
    private AllTopicReplyData data;

    public AllTopicReplyData getData() {
        return data;
    }

}
