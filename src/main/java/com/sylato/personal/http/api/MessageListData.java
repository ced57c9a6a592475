/*
 * One page of notices: pageIndex and next drive paging, and data holds the MessageData entries of
 * that page.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MessageListData {

    /**
     * 0 when the key is absent, like next being false.
     */
    @Expose
    private int pageIndex;
    @Expose
    private boolean next;
    /**
     * Starts empty so getData is not null when the key is absent.
     */
    @Expose
    private List<MessageData> data = new ArrayList<MessageData>();

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean getNext() {
        return next;
    }

    public List<MessageData> getData() {
        return data;
    }
}
