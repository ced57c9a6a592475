package com.sylato.personal.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sylato.personal.utils.CommonUtils;

class UserSearchActivity$1 implements TextView.OnEditorActionListener {
    final  UserSearchActivity activity;

    UserSearchActivity$1(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CommonUtils.hideSoftInput(activity, activity.mEdBbsSearch);
        activity.searchKeyword = activity.mEdBbsSearch.getText().toString();
        activity.page = 1;
        activity.showLoading(true);
        activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page);

        // Returning false leaves the action to its default handling too.
        return false;
    }
}
