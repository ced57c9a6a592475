/*
 * Binds the ImageViewerActivity layout: the pager view goes into mPager, and a click on the save
 * text is routed to onSaveClick through a small listener that holds the activity.
 */
package com.sylato.personal.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ImageViewerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageViewerActivity target, Object source) {
    View view;
    // The quoted text names the binding in the error that findRequiredView raises when the id is
    // missing from the layout.
    target.mPager = ((ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'"));
    view = finder.findRequiredView(source, R.id.tv_save_image, "method 'onSaveClick'");
    view.setOnClickListener(new TvSaveImageClick(target));
  }

  /**
   * Only mPager is cleared; the click listener stays on the save view.
   */
  public static void reset(ImageViewerActivity target) {
    target.mPager = null;
  }

  static final class TvSaveImageClick implements View.OnClickListener {
    final ImageViewerActivity target;

    TvSaveImageClick(ImageViewerActivity activity) {
      this.target = activity;
    }

    @Override
    public void onClick(View view) {
      this.target.onSaveClick();
    }
  }
}
