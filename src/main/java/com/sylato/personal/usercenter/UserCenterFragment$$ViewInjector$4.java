package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on tv_message. Every click goes to openMessages, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$4 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$4(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openMessages();
  }
}
