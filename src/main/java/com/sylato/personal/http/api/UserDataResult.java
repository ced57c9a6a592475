package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * Response whose payload is a single Author; other fields come from BaseResult. The field stays
 * Author because Gson, given the raw class, cannot resolve T; T only types getData.
 */
public class UserDataResult<T extends Author> extends BaseResult {
    @Expose
    private Author data;

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    public void setData(Author data) {
        this.data = data;
    }
}
