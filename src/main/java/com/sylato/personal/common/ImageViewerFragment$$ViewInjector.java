/*
 * Binds the photo view and the loading spinner of an inflated fragment view into
 * ImageViewerFragment's fields, and reset clears both references again. Each lookup fails with an
 * error naming the field when its id is missing.
 */
package com.sylato.personal.common;

import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageViewerFragment target, Object source) {
    target.mIvPhotoview = ((PhotoView) finder.findRequiredView(source, R.id.iv_photoview, "field 'mIvPhotoview'"));
    target.mProgressBar = ((ProgressBar) finder.findRequiredView(source, R.id.pb_loading, "field 'mProgressBar'"));
  }

  public static void reset(ImageViewerFragment target) {
    target.mIvPhotoview = null;
    target.mProgressBar = null;
  }
}
