package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on tv_fans. Every click goes to openFans, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$2 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$2(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openFans();
  }
}
