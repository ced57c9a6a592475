package com.sylato.personal.bbs;

import android.view.View;

/**
 * Forwards a tap on layout_start_search to onStartSearchClick.
 */
final class BBSFragment$$ViewInjector$1 implements View.OnClickListener
{
  final BBSFragment fragment;

  BBSFragment$$ViewInjector$1(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onStartSearchClick();
  }
}
