/*
 * Gson-mapped notice record read through getters. Only isRead has a setter, so a caller can flip
 * the read state of a loaded notice without reloading it.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * A notice about a topic, sent by user.
 */
public class MessageData {

    @Expose
    private String id;
    @Expose
    private String content;
    @Expose
    private boolean isRead;
    @Expose
    private Author user;
    @Expose
    private Topic topic;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Author getUser() {
        return user;
    }

    public Topic getTopic() {
        return topic;
    }
}
