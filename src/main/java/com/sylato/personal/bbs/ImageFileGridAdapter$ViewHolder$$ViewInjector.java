/*
 * Binds the fields of ImageFileGridAdapter.ViewHolder to views found in source: the delete icon is
 * optional and may stay null, and the image view is required, so lookup fails if it is missing.
 * reset clears both fields.
 */
package com.sylato.personal.bbs;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ImageFileGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.bbs.ImageFileGridAdapter.ViewHolder target, Object source) {
    View view = null;
    // Optional field mIvDelete
    view = finder.findOptionalView(source, R.id.iv_delete);
    target.mIvDelete = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (android.widget.ImageView) view;
  }

  public static void reset(com.sylato.personal.bbs.ImageFileGridAdapter.ViewHolder target) {
    target.mIvDelete = null;
    target.mIvImage = null;
  }
}
