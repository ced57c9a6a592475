package com.sylato.personal.bbs;

import android.view.View;

import com.sylato.personal.utils.CommonUtils;

/**
 * Click handler for stepView, which is made visible in onViewCreated.
 */
class BBSBaseListFragment$2 implements View.OnClickListener
{
  final BBSBaseListFragment fragment;

  BBSBaseListFragment$2(BBSBaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // only the login check runs; nothing follows it
    if (!CommonUtils.checkLoggedIn(this.fragment.getActivity()));
  }
}
