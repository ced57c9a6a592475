/*
 * Adds to BaseResult the ServiceHomeData payload, read by Gson from the data key and replaceable
 * through setData.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class ServiceHomeResult extends BaseResult {

    @Expose
    private ServiceHomeData data;

    public ServiceHomeData getData() {
        return data;
    }

    public void setData(ServiceHomeData data) {
        this.data = data;
    }
}
