/*
 * A price range filter entry with integer bounds priceMin and priceMax, read by Gson through
 * @Expose.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

/**
 * A price range filter; toString gives the label the filter list shows.
 */
public class Price {

    @Expose
    private int priceMin;
    @Expose
    private int priceMax;
    @Expose
    private String name;

    public int getPriceMin() {
        return priceMin;
    }

    public int getPriceMax() {
        return priceMax;
    }

    @Override
    public String toString() {
        // Returns null when name is absent, since the field is returned as it is.
        return name;
    }
}
