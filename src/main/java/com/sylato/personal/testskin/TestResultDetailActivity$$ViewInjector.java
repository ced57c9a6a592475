/*
 * Binds TestResultDetailActivity's views once its layout is set. inject looks up the pager and the
 * five tab TextViews by id and sends every tab's click to onTabClick. It then gathers the same
 * five views, in tab order, into tabTextViews, whose indexes the activity treats as page
 * positions. Each lookup throws if its id is absent, so the layout must contain all six views.
 * reset drops the pager and tab references.
 */
package com.sylato.personal.testskin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestResultDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.testskin.TestResultDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (android.support.v4.view.ViewPager) view;
    // Each tab gets its own listener that passes the clicked view along, so onTabClick can tell
    // the tabs apart by id.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "method 'onTabClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onTabClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "method 'onTabClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onTabClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_3, "method 'onTabClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onTabClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_4, "method 'onTabClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onTabClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_5, "method 'onTabClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onTabClick(
            view
          );
        }
      });
    // The order fixes the index of each tab: tv_tab_1 is index 0, matching pager position 0, and
    // tv_tab_5 is index 4.
    target.tabTextViews = ButterKnife.Finder.listOf(new TextView[] {
      (TextView) finder.findRequiredView(source, R.id.tv_tab_1, "mTabTextViews"),
      (TextView) finder.findRequiredView(source, R.id.tv_tab_2, "mTabTextViews"),
      (TextView) finder.findRequiredView(source, R.id.tv_tab_3, "mTabTextViews"),
      (TextView) finder.findRequiredView(source, R.id.tv_tab_4, "mTabTextViews"),
      (TextView) finder.findRequiredView(source, R.id.tv_tab_5, "mTabTextViews")
    });
  }

  /**
   * Only the two fields are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(com.sylato.personal.testskin.TestResultDetailActivity target) {
    target.mPager = null;
    target.tabTextViews = null;
  }
}
