package com.sylato.personal.bbs;

import android.view.View;

/**
 * Forwards a tap on iv_tri_2 to onIvTri2.
 */
final class BBSFragment$$ViewInjector$4 implements View.OnClickListener
{
  final BBSFragment fragment;

  BBSFragment$$ViewInjector$4(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onIvTri2();
  }
}
