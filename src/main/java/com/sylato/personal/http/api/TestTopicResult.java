/*
 * Adds to BaseResult a TestTopicData payload from the data key, with no setter.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class TestTopicResult extends BaseResult {

    @Expose
    TestTopicData data;

    public TestTopicData getData() {
        return data;
    }

}
