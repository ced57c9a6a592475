package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards a vi_insert_picture click to onClickInsertPicture, which opens the picture dialog.
 */
final class CosmeticsWriteCommentActivity$$ViewInjector$6 implements View.OnClickListener {
  final CosmeticsWriteCommentActivity activity;

  CosmeticsWriteCommentActivity$$ViewInjector$6(CosmeticsWriteCommentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onClickInsertPicture();
  }

}
