/*
 * Response whose payload is a list of ExpMore under the key data; the list starts empty, so it
 * stays non-null when the key is absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserExpMoreResult extends BaseResult {
    @Expose
    private List<ExpMore> data = new ArrayList<ExpMore>();

    public List<ExpMore> getData() {
        return data;
    }

    public void setData(List<ExpMore> data) {
        this.data = data;
    }
}
