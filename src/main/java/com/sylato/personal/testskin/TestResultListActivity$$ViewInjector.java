/*
 * ButterKnife binder: inject finds R.id.list as a ListView for the activity, and reset drops it.
 */
package com.sylato.personal.testskin;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestResultListActivity$$ViewInjector {
  /**
   * Binds the result list; the layout must contain it.
   */
  public static void inject(ButterKnife.Finder finder, final TestResultListActivity target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(TestResultListActivity target) {
    // Nulls the field so the activity holds no stale view after unbinding.
    target.mListView = null;
  }
}
