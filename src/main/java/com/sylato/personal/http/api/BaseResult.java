/*
 * Carries the status code and message that every response shares; with only getters, both values
 * come from parsing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Envelope of every server response. ret 0 means success; subclasses add the payload and must not
 * declare ret or msg again, or Gson rejects the duplicate field.
 */
public class BaseResult implements Serializable {
    /**
     * Both fields are marked Expose, so a Gson that skips unmarked fields still reads them.
     */
    @Expose
    private int ret;
    @Expose
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
