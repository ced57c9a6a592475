/*
 * Adds to BaseResult a SchoolUsersData payload read from the data key.
 */
package com.sylato.personal.http.api;

public class SchoolUsersResult extends BaseResult {
    
    private SchoolUsersData data;

    public SchoolUsersData getData() {
        return data;
    }

    public void setData(SchoolUsersData data) {
        this.data = data;
    }

}
