/*
 * Holds a numeric level and its title; it is Serializable because the Serializable Author holds a
 * Level, which default serialization would otherwise reject.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Level implements Serializable {
    
    @Expose
    private int level;
    @Expose
    private String title;
    
    public int getLevel() {
        return level;
    }
    public String getTitle() {
        return title;
    }

}
