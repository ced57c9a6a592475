package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Routes taps on tv_follow to the activity's onClickFollows.
 */
final class UserDetailActivity$$ViewInjector$3 implements View.OnClickListener {
  final UserDetailActivity activity;

UserDetailActivity$$ViewInjector$3(UserDetailActivity activity) {
this.activity = activity;
}

  @Override public void onClick(View p0) {
    activity.onClickFollows();
  }
}
