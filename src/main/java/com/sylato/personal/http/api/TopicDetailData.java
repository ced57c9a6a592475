/*
 * Payload of a topic detail response, pairing the author with the TopicComment list; both are read
 * through getters only.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * contents holds the topic itself first, then its comments; it is null when the key is absent.
 */
public class TopicDetailData {

    @Expose
    private Author author;
    @Expose
    private List<TopicComment> contents;

    public Author getAuthor() {
        return author;
    }

    public List<TopicComment> getContents() {
        return contents;
    }
}
