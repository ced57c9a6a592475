package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_help. Every click goes to openHelp, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$16 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$16(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openHelp();
  }
}
