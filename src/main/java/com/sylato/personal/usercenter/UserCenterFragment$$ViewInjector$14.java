package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_user_center_topic. Every click goes to openTopics, and the view is ignored.
 */
final class UserCenterFragment$$ViewInjector$14 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$14(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openTopics();
  }
}
