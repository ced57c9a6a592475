/*
 * Read-only entry for one task: its title, the experience points it awards and its done flag,
 * which is false when absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * A task that earns experience, and whether it is done.
 */
public class ExpMore {

    @Expose
    private String title;
    @Expose
    private int exp;
    @Expose
    private boolean done;

    public String getTitle() {
        return title;
    }

    public int getExp() {
        return exp;
    }

    public boolean isDone() {
        return done;
    }
}
