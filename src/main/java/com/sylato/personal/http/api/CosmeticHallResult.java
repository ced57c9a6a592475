/*
 * Response that holds the four filter lists of the cosmetics hall, all read through Expose-marked
 * fields. Catalog and Brand pair an id with the name shown. None of the lists has a default, so
 * each one is null when its key is missing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The filter choices of the cosmetics hall. effects are plain strings; the other lists hold items
 * whose toString is the label shown.
 */
public class CosmeticHallResult extends BaseResult {

    @Expose
    private List<Catalog> catalogs;
    @Expose
    private List<String> effects;
    @Expose
    private List<Brand> brands;
    @Expose
    private List<Price> prices;

    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    public List<String> getEffects() {
        return effects;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public List<Price> getPrices() {
        return prices;
    }
}
