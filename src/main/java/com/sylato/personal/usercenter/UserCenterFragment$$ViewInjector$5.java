package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on tv_get_exp. Every click goes to openExp, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$5 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$5(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openExp();
  }
}
