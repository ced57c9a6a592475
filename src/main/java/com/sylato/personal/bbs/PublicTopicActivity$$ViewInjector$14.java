package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for iv_effect_8. It passes the clicked view so its id can be matched.
 */
final class PublicTopicActivity$$ViewInjector$14 implements View.OnClickListener {
  final PublicTopicActivity activity;
  PublicTopicActivity$$ViewInjector$14(PublicTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onEffectClick(view);
  }
}
