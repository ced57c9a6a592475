package com.sylato.personal.bbs;

import android.view.View;

final class AllReplyActivity$$ViewInjector$1 implements View.OnClickListener {
  final AllReplyActivity activity;

  AllReplyActivity$$ViewInjector$1(AllReplyActivity activity) {
    this.activity = activity;
  }

  /**
   * Routes the submit button click to the activity's handler.
   */
  @Override public void onClick(View view) {
    activity.onSubmitClick();
  }
}
