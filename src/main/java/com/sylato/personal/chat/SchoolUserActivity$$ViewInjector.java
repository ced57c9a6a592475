/*
 * Binds SchoolUserActivity's pull-to-refresh list to the layout's list view, and reset sets that
 * field back to null so the view reference is released.
 */
package com.sylato.personal.chat;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class SchoolUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SchoolUserActivity target, Object source) {
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  public static void reset(SchoolUserActivity target) {
    target.mListView = null;
  }
}
