/*
 * Holder for the signed-in dates, kept as text rather than parsed into Date, so comparing them is
 * string comparison.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserSignedHistoryData {

    /**
     * Dates as "yyyy-MM-dd". Starts empty so getSignedList is not null when the key is absent.
     */
    @Expose
    private List<String> signedList = new ArrayList<String>();

    public List<String> getSignedList() {
        return signedList;
    }
}
