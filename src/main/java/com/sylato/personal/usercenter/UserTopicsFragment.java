/*
 * Loads a topic list from the "topic/userCenter" path, adding request parameters taken from the
 * fragment arguments.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;

import com.sylato.personal.bbs.BBSBaseListFragment;

public class UserTopicsFragment extends BBSBaseListFragment {

    @Override
    public String getApiPath() {
        return "topic/userCenter";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of "type" and "uid" is added only if its key is present. The pager in
        // UserTopicsActivity supplies only "type".
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("type")) {
                addParam("type", args.getString("type"));
            }
            if (args.containsKey("uid")) {
                addParam("uid", args.getString("uid"));
            }
        }
    }

}
