/*
 * Response whose payload is one UserSignedHistoryData under the key data; other fields come from
 * BaseResult.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class UserSignedHistoryResult extends BaseResult {
    @Expose
    private UserSignedHistoryData data;

    public UserSignedHistoryData getData() {
        return data;
    }

    public void setData(UserSignedHistoryData data) {
        this.data = data;
    }
}
