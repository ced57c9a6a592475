package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for iv_add_pic. It opens the picker through onAddPicClick.
 */
final class PublicTopicActivity$$ViewInjector$1 implements View.OnClickListener {
  final PublicTopicActivity activity;
  PublicTopicActivity$$ViewInjector$1(PublicTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onAddPicClick();
  }
}
