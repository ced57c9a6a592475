/*
 * Payload holding a code string and a nullable isInvitated flag, both read by Gson from JSON keys
 * of the same names; the flag stays null when its key is absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class UserInvitateCodeData {
    @Expose
    private String code;

    @Expose
    private Boolean isInvitated;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getIsInvitated() {
        return isInvitated;
    }

    public void setIsInvitated(Boolean isInvitated) {
        this.isInvitated = isInvitated;
    }
}
