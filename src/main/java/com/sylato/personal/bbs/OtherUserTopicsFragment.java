/*
 * Lists topics of another user: onCreate copies a uid argument into the request parameters when
 * one is present, and the list loads from the user/topics path.
 */
package com.sylato.personal.bbs;

import android.os.Bundle;

public class OtherUserTopicsFragment extends BBSBaseListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle!=null){
            if(bundle.containsKey("uid")){
                addParam("uid", bundle.getString("uid"));
            }
        }
    }

    @Override
    public String getApiPath() {
        return "user/topics";
    }
}
