package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for iv_type_1. It passes the clicked view so its id can be matched.
 */
final class PublicTopicActivity$$ViewInjector$3 implements View.OnClickListener {
  final PublicTopicActivity activity;
  PublicTopicActivity$$ViewInjector$3(PublicTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onTypeClick(view);
  }
}
