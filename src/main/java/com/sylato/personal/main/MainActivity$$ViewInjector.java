package com.sylato.personal.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

/**
 * Binds MainActivity's pager, the five tab click listeners and the tab list. Any field set in
 * inject has to be cleared in reset.
 */
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    target.mPager = ((ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'"));
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_home, "method 'onClickTab'");
    view.setOnClickListener(new MainActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.tv_tab_bbs, "method 'onClickTab'");
    view.setOnClickListener(new MainActivity$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.tv_tab_testskin, "method 'onClickTab'");
    view.setOnClickListener(new MainActivity$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.tv_tab_cosmetic, "method 'onClickTab'");
    view.setOnClickListener(new MainActivity$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.tv_tab_usercenter, "method 'onClickTab'");
    view.setOnClickListener(new MainActivity$$ViewInjector$5(target));
    // This array order fixes the tabs order, and so each tab's page index. Keep it matching the
    // adapter's positions.
    target.tabs = ButterKnife.Finder.listOf(new TextView[] { (TextView) finder.findRequiredView(source, R.id.tv_tab_home, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_bbs, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_testskin, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_cosmetic, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_usercenter, "mTabTextViews") });
  }
  /**
   * After this, mPager and tabs are null; only onResume and onCardAvailable check mPager for null.
   */
  public static void reset(MainActivity target) {
    target.mPager = null;
    target.tabs = null;
  }
}
