/*
 * Looks up the fragment's pull-to-refresh list and its empty-state text by id in the given source
 * and assigns them to the fragment's fields. reset nulls both fields. UserListFragment calls
 * ButterKnife.inject before it touches either view.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class UserListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListFragment target, Object source) {
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_user, "field 'mListView'");
    target.mEmptyTextView = (TextView) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTextView'");
  }

  public static void reset(UserListFragment target) {
    target.mListView = null;
    target.mEmptyTextView = null;
  }
}
