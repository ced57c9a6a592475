/*
 * Models one private chat row, either parsed from JSON or built by the two factories. message
 * fills the sender, text and time. timeMessage builds a separator that carries only a time. The
 * setters let an existing row be retimed or turned into a separator.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * One row of a private chat: a message from uid, or a time separator when isTime is set.
 */
public class ChatMessage {

    @Expose
    private String uid;
    @Expose
    private String content;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @Expose
    private String time;
    /**
     * Not in the JSON; set only on the separator rows the screen adds.
     */
    private boolean isTime;

    /**
     * Leaves uid and content null; only the time and the flag are set.
     */
    public static ChatMessage timeMessage(String time) {
        ChatMessage message = new ChatMessage();
        message.isTime = true;
        message.time = time;
        return message;
    }

    /**
     * isTime keeps its default of false, so this row counts as a normal message.
     */
    public static ChatMessage message(String time, String content, String uid) {
        ChatMessage message = new ChatMessage();
        message.time = time;
        message.content = content;
        message.uid = uid;
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
    }
}
