package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_test. Every click goes to openTestHistory, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$15 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$15(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openTestHistory();
  }
}
