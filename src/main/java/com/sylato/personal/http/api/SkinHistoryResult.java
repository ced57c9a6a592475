/*
 * Adds to BaseResult a list of SkinHistoryData entries read from the data key.
 */
package com.sylato.personal.http.api;

import java.util.ArrayList;
import java.util.List;

public class SkinHistoryResult extends BaseResult {
    
    private List<SkinHistoryData> data;

    /**
     * Starts empty, so getData returns an empty list when the key is absent.
     */
    public SkinHistoryResult() {
        data = new ArrayList<SkinHistoryData>();
    }
    
    public List<SkinHistoryData> getData() {
        return data;
    }

    public void setData(List<SkinHistoryData> data) {
        this.data = data;
    }
    
}
