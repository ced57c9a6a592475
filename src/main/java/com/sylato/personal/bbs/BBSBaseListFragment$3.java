package com.sylato.personal.bbs;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * One callback restarts from page 1 through refresh. The other requests the page after the last
 * one received.
 */
class BBSBaseListFragment$3
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final BBSBaseListFragment fragment;

  BBSBaseListFragment$3(BBSBaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.fragment.refresh();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.fragment.loadTopics();
  }
}
