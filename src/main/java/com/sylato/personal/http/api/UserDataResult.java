package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * Response whose payload is a single Author; other fields come from BaseResult.
 */
public class UserDataResult extends BaseResult {
    @Expose
    private Author data;

    public Author getData() {
        return data;
    }

    public void setData(Author data) {
        this.data = data;
    }
}
