/*
 * ButterKnife binder for the fragment's list: inject finds R.id.list under source and stores it in
 * mListView, and reset clears that field.
 */
package com.sylato.personal.testskin;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class TestResultDetailFragment$$ViewInjector {
  /**
   * Binds the pull-to-refresh list; the fragment layout must contain it.
   */
  public static void inject(ButterKnife.Finder finder, final TestResultDetailFragment target, Object source) {
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(TestResultDetailFragment target) {
    // Clearing the field drops the fragment's hold on the view once it is unbound.
    target.mListView = null;
  }
}
