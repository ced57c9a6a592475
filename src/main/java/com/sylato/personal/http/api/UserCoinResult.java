/*
 * Response whose payload is one UserCoinData under the key data; other fields come from
 * BaseResult.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class UserCoinResult extends BaseResult {
    @Expose
    private UserCoinData data;

    public UserCoinData getData() {
        return data;
    }

    public void setData(UserCoinData data) {
        this.data = data;
    }
}
