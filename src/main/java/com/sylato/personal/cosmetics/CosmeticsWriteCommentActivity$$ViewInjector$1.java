package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards a tv_rate_1 click to onClickRate, which toggles its selection.
 */
final class CosmeticsWriteCommentActivity$$ViewInjector$1 implements View.OnClickListener {
  final CosmeticsWriteCommentActivity activity;

  CosmeticsWriteCommentActivity$$ViewInjector$1(CosmeticsWriteCommentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onClickRate(view);
  }

}
