package com.sylato.personal.usercenter.exp;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GetExpActivity$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final  GetExpActivity activity;

    GetExpActivity$1(GetExpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        activity.dataAdapter.getUserExpMore();
    }
}
