package com.sylato.personal.bbs;

import android.view.View;

/**
 * Forwards a tap on iv_tri_1 to onIvTri1.
 */
final class BBSFragment$$ViewInjector$3 implements View.OnClickListener
{
  final BBSFragment fragment;

  BBSFragment$$ViewInjector$3(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onIvTri1();
  }
}
