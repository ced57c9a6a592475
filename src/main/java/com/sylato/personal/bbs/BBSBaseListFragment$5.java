package com.sylato.personal.bbs;

import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

class BBSBaseListFragment$5 implements AbsListView.OnScrollListener
{
  final BBSBaseListFragment fragment;

  BBSBaseListFragment$5(BBSBaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // 8 is View.GONE and 0 is View.VISIBLE. The back-to-top button hides while the first row is
    // showing.
    if (firstVisibleItem == 0)
      this.fragment.topView.setVisibility(8);
    else
      this.fragment.topView.setVisibility(0);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    Picasso picasso = Picasso.with(this.fragment.getActivity());
    // 0 is idle and 1 is touch scroll, and they share one call. Fling (2) takes the other call.
    switch (scrollState)
    {
    case 0:
    case 1:
      picasso.resumeTag(this.fragment);
      break;
    default:
      picasso.pauseTag(this.fragment);
    }
  }
}
