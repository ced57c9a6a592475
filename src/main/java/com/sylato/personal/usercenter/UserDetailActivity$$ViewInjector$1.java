package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Routes taps on tv_message to the activity's onMessageClick.
 */
final class UserDetailActivity$$ViewInjector$1 implements View.OnClickListener {
  final UserDetailActivity activity;

UserDetailActivity$$ViewInjector$1(UserDetailActivity activity) {
this.activity = activity;
}

  @Override public void onClick(View p0) {
    activity.onMessageClick();
  }
}
