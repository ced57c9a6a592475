/*
 * Gson-mapped review; setContent replaces the text in place while the cosmetic stays as parsed.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * A review the user wrote, with the cosmetic it is about.
 */
public class UserComment {

    @Expose
    private Cosmetic cosmetic;
    @Expose
    private String content;

    public Cosmetic getCosmetic() {
        return cosmetic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
