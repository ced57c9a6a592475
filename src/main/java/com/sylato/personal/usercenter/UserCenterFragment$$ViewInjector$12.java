package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_invite. Every click goes to openInvite, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$12 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$12(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openInvite();
  }
}
