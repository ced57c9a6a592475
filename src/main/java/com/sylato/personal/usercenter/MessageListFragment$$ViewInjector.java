/*
 * Binds the list and empty-text views from the source into MessageListFragment's fields by id, and
 * clears them again on reset. findRequiredView fails with an error naming the field when an id is
 * absent.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class MessageListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MessageListFragment target, Object source)
  {
    target.mListView = ((PullToRefreshListView)finder.findRequiredView(source, R.id.list_user, "field 'mListView'"));
    target.mEmptyTextView = ((TextView)finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTextView'"));
  }

  public static void reset(MessageListFragment target)
  {
    target.mListView = null;
    target.mEmptyTextView = null;
  }
}
