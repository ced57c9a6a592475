package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_avatar. Every click goes to openEditProfile, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$1 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$1(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openEditProfile();
  }
}
