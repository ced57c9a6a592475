/*
 * Response for a page of a user's topics; the paging fields sit beside BaseResult's fields instead
 * of in a nested data object.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's topics. pageIndex and next sit at the top level, and next is 0 while more
 * pages follow.
 */
public class UserTopicsResult extends BaseResult {
    @Expose
    private int pageIndex;
    /**
     * An int, not a boolean: it is also 0 when the key is absent, which reads the same as more
     * pages to come.
     */
    @Expose
    private int next;
    /**
     * Starts empty so getData is not null when the key is absent.
     */
    @Expose
    private List<Topic> data = new ArrayList<Topic>();

    public int getPageIndex() {
        return pageIndex;
    }

    public int getNext() {
        return next;
    }

    public List<Topic> getData() {
        return data;
    }
}
