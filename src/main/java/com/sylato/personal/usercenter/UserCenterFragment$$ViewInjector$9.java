package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_more. Every click goes to openMore, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$9 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$9(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openMore();
  }
}
