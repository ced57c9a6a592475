/*
 * Looks up MessageActivity's tab indicator and view pager by id and stores them in its fields;
 * findRequiredView fails if either id is absent, and reset nulls both fields.
 */
package com.sylato.personal.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.viewpagerindicator.TabPageIndicator;

// Generated code from Butter Knife. Do not modify!
public class MessageActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
  }

  public static void reset(MessageActivity target) {
    target.mIndicator = null;
    target.mPager = null;
  }
}
