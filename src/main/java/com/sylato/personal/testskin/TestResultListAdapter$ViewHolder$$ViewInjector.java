/*
 * ButterKnife binder for a TestResultListAdapter row holder: inject looks up the row's three views
 * under source, and reset clears the same three fields.
 */
package com.sylato.personal.testskin;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestResultListAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds one row's title and its two thumbnails. The row layout must contain all three ids.
   */
  public static void inject(ButterKnife.Finder finder, final TestResultListAdapter.ViewHolder target, Object source) {
    // findRequiredView throws when the id is missing and names the field in its message, so a row
    // layout without tv_title fails as soon as it is bound.
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mIvOrigin = (ImageView) finder.findRequiredView(source, R.id.iv_origin, "field 'mIvOrigin'");
    target.mIvProcess = (ImageView) finder.findRequiredView(source, R.id.iv_process, "field 'mIvProcess'");
  }

  public static void reset(TestResultListAdapter.ViewHolder target) {
    // reset undoes inject field by field, so any new binding belongs in both methods.
    target.mTvTitle = null;
    target.mIvOrigin = null;
    target.mIvProcess = null;
  }
}
