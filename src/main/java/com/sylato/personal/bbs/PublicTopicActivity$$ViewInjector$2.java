package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for iv_add_cosmetic. It opens the cosmetic picker through onAddCosmeticClick.
 */
final class PublicTopicActivity$$ViewInjector$2 implements View.OnClickListener {
  final PublicTopicActivity activity;
  PublicTopicActivity$$ViewInjector$2(PublicTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onAddCosmeticClick();
  }
}
