package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_set. Every click goes to openEditProfile, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$10 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$10(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openEditProfile();
  }
}
