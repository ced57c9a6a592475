package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_like. Every click goes to openCosmetics, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$11 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$11(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openCosmetics();
  }
}
