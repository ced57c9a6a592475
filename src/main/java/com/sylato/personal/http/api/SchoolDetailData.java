/*
 * Pairs a School's details with its TopicData, read from the detail and topics keys; either one is
 * null when its key is absent.
 */
package com.sylato.personal.http.api;

public class SchoolDetailData {
    
    private School detail;
    private TopicData topics;
    
    public School getDetail() {
        return detail;
    }
    public void setDetail(School detail) {
        this.detail = detail;
    }
    public TopicData getTopics() {
        return topics;
    }
    public void setTopics(TopicData topics) {
        this.topics = topics;
    }
    
}
