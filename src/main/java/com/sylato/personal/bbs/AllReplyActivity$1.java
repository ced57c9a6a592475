package com.sylato.personal.bbs;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllReplyActivity$1 implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
  final AllReplyActivity activity;

  AllReplyActivity$1(AllReplyActivity activity) {
    this.activity = activity;
  }

  /**
   * Left empty, so this callback sends no request.
   */
  @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

  }

  // loads the next page
  @Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    // Asks for pageNum + 1 without changing pageNum. Pulling again before the response arrives
    // asks for the same page.
    activity.getDataAdapter().requestAllReply(activity.mTopicComment.getTopicId(), activity.mTopicComment.getId(), activity.pageNum + 1);
  }
}
