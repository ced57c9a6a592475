package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on tv_follow. Every click goes to openFollows, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$3 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$3(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openFollows();
  }
}
