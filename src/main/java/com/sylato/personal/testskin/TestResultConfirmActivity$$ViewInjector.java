/*
 * Binds the activity's views. The circular image view is stored in mIvTake, the OK button calls
 * processAndSave and the retake button calls closeActivity. reset clears only mIvTake, so the
 * click listeners stay attached to the buttons.
 */
package com.sylato.personal.testskin;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestResultConfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestResultConfirmActivity target, Object source) {
    View view;
    // findRequiredView takes a description string that names what the view is bound to, for use
    // when the id cannot be found.
    view = finder.findRequiredView(source, R.id.iv_take, "field 'mIvTake'");
    target.mIvTake = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.processAndSave();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retake, "method 'onReTakeClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeActivity();
        }
      });
  }

  public static void reset(TestResultConfirmActivity target) {
    target.mIvTake = null;
  }
}
