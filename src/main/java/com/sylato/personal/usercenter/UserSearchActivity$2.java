package com.sylato.personal.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserSearchActivity$2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final  UserSearchActivity activity;

    UserSearchActivity$2(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page + 1);
    }
}
