/*
 * Adds to BaseResult a MessageUserListData payload from the data key; the field is
 * package-private, so same-package code can reach it directly.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class MessageUserListResult extends BaseResult {
    @Expose
    MessageUserListData data;

    public MessageUserListData getData() {
        return data;
    }

    public void setData(MessageUserListData data) {
        this.data = data;
    }

}
