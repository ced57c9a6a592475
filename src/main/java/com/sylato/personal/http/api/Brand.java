/*
 * Holds one brand's id and name; with no setters, both come only from parsing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * toString gives the name, which the filter list shows.
 */
public class Brand {

    @Expose
    private String id;
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
