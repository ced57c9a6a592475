package com.sylato.personal.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageListFragment$2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageListFragment fragment;

    MessageListFragment$2(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1, and the page-1 reply clears the list before adding.
        fragment.dataAdapter7.getMessageList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is not advanced here; it changes only when a reply arrives, so a failed
        // request retries the same number.
        fragment.dataAdapter7.getMessageList(fragment.pageIndex + 1);
    }
}
