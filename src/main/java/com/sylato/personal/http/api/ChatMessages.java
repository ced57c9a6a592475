/*
 * One page of private chat messages, with its page index and a flag saying whether another page
 * follows.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of private chat messages, oldest first.
 */
public class ChatMessages {

    @Expose
    private int pageIndex;
    @Expose
    private boolean next;
    /**
     * Starts empty so getData is not null when the key is absent.
     */
    @Expose
    private List<ChatMessage> data = new ArrayList<ChatMessage>();

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * False when the key is absent.
     */
    public boolean getNext() {
        return next;
    }

    public List<ChatMessage> getData() {
        return data;
    }
}
