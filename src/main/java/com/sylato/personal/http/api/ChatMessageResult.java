/*
 * Adds to BaseResult the ChatMessageData payload from the data key; the field is package-private,
 * so same-package code can also reach it directly.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class ChatMessageResult extends BaseResult {

    @Expose
    ChatMessageData data;

    public ChatMessageData getData() {
        return data;
    }

    public void setData(ChatMessageData data) {
        this.data = data;
    }

}
