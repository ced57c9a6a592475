package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for iv_type_5. It passes the clicked view so its id can be matched.
 */
final class PublicTopicActivity$$ViewInjector$6 implements View.OnClickListener {
  final PublicTopicActivity activity;
  PublicTopicActivity$$ViewInjector$6(PublicTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onTypeClick(view);
  }
}
