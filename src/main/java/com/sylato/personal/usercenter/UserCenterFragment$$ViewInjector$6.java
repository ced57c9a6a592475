package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_sign. Every click goes to showSignUp, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$6 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$6(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.showSignUp();
  }
}
