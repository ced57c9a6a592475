package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards a tv_rate_3 click to onClickRate, which toggles its selection.
 */
final class CosmeticsWriteCommentActivity$$ViewInjector$3 implements View.OnClickListener {
  final CosmeticsWriteCommentActivity activity;

  CosmeticsWriteCommentActivity$$ViewInjector$3(CosmeticsWriteCommentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onClickRate(view);
  }

}
