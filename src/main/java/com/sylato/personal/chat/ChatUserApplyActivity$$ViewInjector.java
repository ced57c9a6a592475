/*
 * Binds the activity's required R.id.listview view to mListView, failing through findRequiredView
 * when the layout lacks it. reset clears the field so the view is no longer referenced.
 */
package com.sylato.personal.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class ChatUserApplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatUserApplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  public static void reset(ChatUserApplyActivity target) {
    target.mListView = null;
  }
}
