/*
 * Read-only review entry holding the reviewing Author, an image, the score and the text. With no
 * setters, all of them come from parsing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * One user review of a cosmetic. score runs from 1 to 5.
 */
public class CosmeticComment {

    @Expose
    private Author author;
    @Expose
    private String img;
    /**
     * A primitive int, so it reads as 0 when the key is absent.
     */
    @Expose
    private int score;
    @Expose
    private String content;

    public Author getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
