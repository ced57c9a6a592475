/*
 * Response whose payload is one UserInvitateCodeData under the key data; other fields come from
 * BaseResult.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class UserInvitateCodeResult extends BaseResult {
    @Expose
    private UserInvitateCodeData data;

    public UserInvitateCodeData getData() {
        return data;
    }

    public void setData(UserInvitateCodeData data) {
        this.data = data;
    }
}
