/*
 * Response holding a page of UserComment entries; getNext reports more pages only when next is the
 * string true or 1, so null or any other text gives false. mRequestPage has no @Expose and is set
 * by the caller.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserCommentResult extends BaseResult {
    @Expose
    private List<UserComment> data = new ArrayList<UserComment>();
    @Expose
    private String next;
    private int mRequestPage;

    public int getRequestPage() {
        return mRequestPage;
    }

    public void setReqeustPage(int requestPageNubmer) {
        this.mRequestPage = requestPageNubmer;
    }

    public boolean getNext() {
        return "true".equals(next) || "1".equals(next);
    }

    public List<UserComment> getData() {
        return data;
    }

    public void setData(List<UserComment> data) {
        this.data = data;
    }
}
