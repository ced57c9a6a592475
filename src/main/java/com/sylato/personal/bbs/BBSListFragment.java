/*
 * Board topic list whose search stores the key as a request parameter and then refreshes.
 */
package com.sylato.personal.bbs;

public class BBSListFragment extends BBSBaseListFragment {


    public void search(String key) {
        addParam("key", key);
        refresh();
    }

    @Override
    public String getApiPath() {
        return "topic/board_v2";
    }

}
