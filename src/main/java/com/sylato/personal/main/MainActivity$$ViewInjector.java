/*
 * Wires MainActivity's views for ButterKnife. inject looks up the pager and the five tab TextViews
 * in source through the finder, gives each tab a click listener, and fills the tabs list, while
 * reset clears the two fields. Every tab listener forwards the clicked view to target.onClickTab,
 * so the activity tells tabs apart by comparing references against its tabs list. The list is
 * built in the same id order as the @InjectViews annotation, and that order is what maps a tab to
 * a pager index.
 */
package com.sylato.personal.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when an id is missing from source; the
   * string argument only names the field or method for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    target.mPager = ((ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'"));
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_home, "method 'onClickTab'");
    view.setOnClickListener(new TvTabHomeClick(target));
    view = finder.findRequiredView(source, R.id.tv_tab_bbs, "method 'onClickTab'");
    view.setOnClickListener(new TvTabBbsClick(target));
    view = finder.findRequiredView(source, R.id.tv_tab_testskin, "method 'onClickTab'");
    view.setOnClickListener(new TvTabTestskinClick(target));
    view = finder.findRequiredView(source, R.id.tv_tab_cosmetic, "method 'onClickTab'");
    view.setOnClickListener(new TvTabCosmeticClick(target));
    view = finder.findRequiredView(source, R.id.tv_tab_usercenter, "method 'onClickTab'");
    view.setOnClickListener(new TvTabUsercenterClick(target));
    // The order here fixes list indices 0 to 4 (home, bbs, testskin, cosmetic, usercenter), which
    // onClickTab turns into a pager index through indexOf. The same views already got listeners
    // above, so each TextView is both clickable and in the list.
    target.tabs = ButterKnife.Finder.listOf(new TextView[] { (TextView) finder.findRequiredView(source, R.id.tv_tab_home, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_bbs, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_testskin, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_cosmetic, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_usercenter, "mTabTextViews") });
  }
  /**
   * Only the two field references are dropped; the click listeners stay set on the views.
   */
  public static void reset(MainActivity target) {
    target.mPager = null;
    target.tabs = null;
  }

  /**
   * Each listener class holds the activity strongly and only forwards the click, so all five
   * behave the same and differ only in name.
   */
  static final class TvTabHomeClick implements View.OnClickListener {
    TvTabHomeClick(MainActivity activity) {
      this.activity = activity;
    }
    final MainActivity activity;
    @Override public void onClick(
      View view) {
      activity.onClickTab(view);
    }
  }

  static final class TvTabBbsClick implements View.OnClickListener {
    TvTabBbsClick(MainActivity activity) {
      this.activity = activity;
    }
    final MainActivity activity;
    @Override public void onClick(
      View view) {
      activity.onClickTab(view);
    }
  }

  static final class TvTabTestskinClick implements View.OnClickListener {
    TvTabTestskinClick(MainActivity activity) {
      this.activity = activity;
    }
    final MainActivity activity;
    @Override public void onClick(
      View view) {
      activity.onClickTab(view);
    }
  }

  static final class TvTabCosmeticClick implements View.OnClickListener {
    TvTabCosmeticClick(MainActivity activity) {
      this.activity = activity;
    }
    final MainActivity activity;
    @Override public void onClick(
      View view) {
      activity.onClickTab(view);
    }
  }

  static final class TvTabUsercenterClick implements View.OnClickListener {
    TvTabUsercenterClick(MainActivity activity) {
      this.activity = activity;
    }
    final MainActivity activity;
    @Override public void onClick(
      View view) {
      activity.onClickTab(view);
    }
  }
}
