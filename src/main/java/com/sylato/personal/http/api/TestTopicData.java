/*
 * Holds one page of Topic entries with paging fields, a total, a next flag, a suggest string, a
 * rank and a coupon marker, as Gson reads them.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class TestTopicData {

    @Expose
    private int couponAvailable;
    @Expose
    private int pageIndex;
    @Expose
    private int pageSize;
    @Expose
    private int total;
    @Expose
    private boolean next;
    @Expose
    private String suggest;
    @Expose
    private float rank;
    @Expose
    private ArrayList<Topic> topics;

    public TestTopicData() {
        couponAvailable = 0;
        // Starting topics empty means getTopics returns an empty list, not null, when the key is
        // absent.
        topics = new ArrayList<Topic>();
    }

    /**
     * Only the value 1 counts as available: 0, 2 or -1 all give false, and an absent key leaves
     * the constructor's 0.
     */
    public boolean isCouponAvailable() {
        return couponAvailable == 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public boolean getNext() {
        return next;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public String getSuggest() {
        return suggest;
    }

    public float getRank() {
        return rank;
    }


}
