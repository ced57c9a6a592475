/*
 * Response whose payload is one XiaoPSuggestData under the key data; read-only.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class XiaoPSuggestResult extends BaseResult {
    @Expose
    XiaoPSuggestData data;

    public XiaoPSuggestData getData() {
        return data;
    }
}
