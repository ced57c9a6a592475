/*
 * Binds IntroActivity's pager and circle indicator to their layout views by id; reset sets both
 * fields back to null.
 */
package com.sylato.personal.main;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IntroActivity target, Object source) {
    target.mPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
  }

  public static void reset(IntroActivity target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
