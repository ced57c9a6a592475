package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_comment. Every click goes to openComments, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$13 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$13(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openComments();
  }
}
