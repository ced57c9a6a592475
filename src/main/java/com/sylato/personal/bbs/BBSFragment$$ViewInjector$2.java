package com.sylato.personal.bbs;

import android.view.View;

/**
 * Forwards a tap on layout_search_keys to onEmptySearchAreaClick.
 */
final class BBSFragment$$ViewInjector$2 implements View.OnClickListener
{
  final BBSFragment fragment;

  BBSFragment$$ViewInjector$2(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onEmptySearchAreaClick();
  }
}
