/*
 * Adds to BaseResult a page of Cosmetic search hits, a next-page marker and the page number that
 * was requested.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CosmeticSearchResult extends BaseResult {


    private int mRequestPage;
    @Expose
    private String next;
    @Expose
    private List<Cosmetic> data;

    public CosmeticSearchResult() {
        data = new ArrayList<Cosmetic>();
    }

    public int getRequestPage() {
        return mRequestPage;
    }

    public void setReqeustPage(int requestPage) {
        this.mRequestPage = requestPage;
    }

    /**
     * Maps the string marker to 1 or 0: "true" and "1" give 1, while null, "false", "0" or any
     * other text give 0.
     */
    public int getNext(){
        return "true".equals(next) || "1".equals(next) ? 1 : 0;
    }

    public void setNext(String next){
        this.next = next;
    }

    public List<Cosmetic> getData() {
        return data;
    }

    public void setData(List<Cosmetic> data) {
        this.data = data;
    }
}
