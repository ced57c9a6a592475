/*
 * exp and coin are 0 when their keys are absent, which reads the same as a sign-in that earned
 * nothing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * The experience and coins a sign-in earned, at the top level of the response.
 */
public class UserSignResult extends BaseResult {
    @Expose
    private int exp;
    @Expose
    private int coin;

    public int getExp() {
        return exp;
    }

    public int getCoin() {
        return coin;
    }
}
