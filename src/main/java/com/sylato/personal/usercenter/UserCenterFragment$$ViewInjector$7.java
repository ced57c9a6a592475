package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on tv_show_coin. Every click goes to openGoldDetail, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$7 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$7(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openGoldDetail();
  }
}
