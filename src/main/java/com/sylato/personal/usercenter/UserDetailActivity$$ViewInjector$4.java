package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Routes taps on iv_user_follow to the activity's onFollowClick.
 */
final class UserDetailActivity$$ViewInjector$4 implements View.OnClickListener {
  final UserDetailActivity activity;

UserDetailActivity$$ViewInjector$4(UserDetailActivity activity) {
this.activity = activity;
}

  @Override public void onClick(View p0) {
    activity.onFollowClick();
  }
}
