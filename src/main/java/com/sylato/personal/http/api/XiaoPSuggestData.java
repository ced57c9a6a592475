/*
 * Payload with a title, content and a list of Cosmetic items, filled by Gson through its @Expose
 * fields; it has only getters, and the list starts empty.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class XiaoPSuggestData {
    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private ArrayList<Cosmetic> cosmetics = new ArrayList<Cosmetic>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Cosmetic> getCosmetics() {
        return cosmetics;
    }
}
