/*
 * Binds TopicSearchActivity's search box and pull-to-refresh list by id and nulls both on reset;
 * if either id is missing from the source, findRequiredView throws with the quoted field name.
 */
package com.sylato.personal.chat;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class TopicSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicSearchActivity target, Object source) {
    target.mEditText = (EditText) finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEditText'");
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  public static void reset(TopicSearchActivity target) {
    target.mEditText = null;
    target.mListView = null;
  }
}
