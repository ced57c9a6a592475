/*
 * One page of users as Author entries: pageIndex and next drive paging, and users holds the page's
 * entries.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MessageUserListData {

    /**
     * 0 when the key is absent, like next being false.
     */
    @Expose
    private int pageIndex;
    @Expose
    private boolean next;
    /**
     * Starts empty so getUsers is not null when the key is absent.
     */
    @Expose
    private List<Author> users = new ArrayList<Author>();

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean getNext() {
        return next;
    }

    public List<Author> getUsers() {
        return users;
    }
}
