/*
 * Binds the image view of NetworkImageGridAdapter.ViewHolder from source and fails if that view is
 * missing; reset clears the field again.
 */
package com.sylato.personal.bbs;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class NetworkImageGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.bbs.NetworkImageGridAdapter.ViewHolder target, Object source) {
    View view = null;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (android.widget.ImageView) view;
  }

  public static void reset(com.sylato.personal.bbs.NetworkImageGridAdapter.ViewHolder target) {
    target.mIvImage = null;
  }
}
