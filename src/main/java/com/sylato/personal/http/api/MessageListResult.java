/*
 * Adds to BaseResult a MessageListData payload that Gson reads from the data key.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class MessageListResult extends BaseResult {
    
    @Expose
    private MessageListData data;

    public MessageListData getData() {
        return data;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }

}
