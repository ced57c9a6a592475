package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Routes taps on tv_fans to the activity's onClickFans.
 */
final class UserDetailActivity$$ViewInjector$2 implements View.OnClickListener {
  final UserDetailActivity activity;

UserDetailActivity$$ViewInjector$2(UserDetailActivity activity) {
this.activity = activity;
}

  @Override public void onClick(View p0) {
    activity.onClickFans();
  }
}
