/*
 * Wires TestHistoryActivity's views for ButterKnife. inject looks up each view by id in source
 * through the Finder and assigns three fields. It attaches to each of the five tab views a click
 * listener that forwards to onTabClick, then collects those same five views into tabViews in tab
 * order 1 to 5. reset nulls the four assigned fields.
 */
package com.sylato.personal.testskin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sylato.personal.R;

public class TestHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestHistoryActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // absent, so inject must run after the content view is set.
    view = finder.findRequiredView(source, R.id.layout_top_bar, "field 'mLayoutTopBar'");
    target.mLayoutTopBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTextView'");
    target.mEmptyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "method 'onTabClick'");
    // Each tab gets its own listener; all five call onTabClick with the clicked view, which the
    // activity tells apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onTabClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "method 'onTabClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onTabClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_3, "method 'onTabClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onTabClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_4, "method 'onTabClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onTabClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_5, "method 'onTabClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onTabClick(v);
        }
      });
    // The list order follows the ids, so the first element is tv_tab_1; the views are looked up
    // again rather than reusing the ones found above.
    target.tabViews = ButterKnife.Finder.listOf((TextView) finder.findRequiredView(source, R.id.tv_tab_1, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_2, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_3, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_4, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_5, "mTabTextViews"));
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(TestHistoryActivity target) {
    target.mLayoutTopBar = null;
    target.mListView = null;
    target.mEmptyTextView = null;
    target.tabViews = null;
  }
}
