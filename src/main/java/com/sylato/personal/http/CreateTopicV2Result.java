/*
 * Response body type that adds one topic object to BaseResult's fields, filled in by Gson through
 * the field named topic.
 */
package com.sylato.personal.http;

import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.TopicV2;

public class CreateTopicV2Result extends BaseResult {
    private TopicV2 topic;

    public TopicV2 getTopic() {
        return topic;
    }

    public void setTopic(TopicV2 topic) {
        this.topic = topic;
    }
}
