package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Listener on iv_room_new. Every click goes to openRoomNew, and the view argument is ignored.
 */
final class UserCenterFragment$$ViewInjector$8 implements View.OnClickListener {
  final UserCenterFragment fragment;

  UserCenterFragment$$ViewInjector$8(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openRoomNew();
  }
}
