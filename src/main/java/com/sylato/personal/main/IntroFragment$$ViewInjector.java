/*
 * Binds IntroFragment's single ImageView by id from the given source; reset sets it back to null.
 */
package com.sylato.personal.main;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class IntroFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IntroFragment target, Object source) {
    target.mIvIntro = (ImageView) finder.findRequiredView(source, R.id.iv_intro, "field 'mIvIntro'");
  }

  public static void reset(IntroFragment target) {
    target.mIvIntro = null;
  }
}
