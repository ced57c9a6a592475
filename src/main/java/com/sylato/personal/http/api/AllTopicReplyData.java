/*
 * Holds one page of replies to a topic as read from JSON: the topic_id key, a pid, the total
 * count, the page number, a next-page flag and the TopicComment list.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllTopicReplyData {

    @Expose@SerializedName(value = "topic_id")
    private String topicId;
    @Expose
    private String pid;
    @Expose
    private int total;
    @Expose
    private int pageNum;
    @Expose
    private boolean next;
    @Expose
    private ArrayList<TopicComment> comments;

    /**
     * Gson runs this no-argument constructor before filling fields, so a response that omits
     * comments yields an empty list rather than null.
     */
    public AllTopicReplyData() {
        comments = new ArrayList<TopicComment>();
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPid() {
        return pid;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isNext() {
        return next;
    }

    public ArrayList<TopicComment> getComments() {
        return comments;
    }

}
