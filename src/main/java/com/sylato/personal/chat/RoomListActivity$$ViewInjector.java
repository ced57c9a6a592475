/*
 * Binds RoomListActivity.mListView to the PullToRefreshListView with id listview, failing if that
 * view is absent, while reset sets the field back to null.
 */
package com.sylato.personal.chat;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class RoomListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomListActivity target, Object source) {
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  public static void reset(RoomListActivity target) {
    target.mListView = null;
  }
}
