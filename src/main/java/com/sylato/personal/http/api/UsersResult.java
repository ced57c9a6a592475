/*
 * Response holding a page of Author entries; getNext is true only for the next strings true or 1,
 * so null or other text means no more pages. The request page number has no @Expose and is set by
 * the caller via setReqeustPage.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UsersResult extends BaseResult {
    @Expose
    private List<Author> data = new ArrayList<Author>();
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

    public List<Author> getData() {
        return data;
    }

    public void setData(List<Author> data) {
        this.data = data;
    }
}
