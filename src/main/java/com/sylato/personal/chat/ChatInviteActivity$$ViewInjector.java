/*
 * Binds the user list and the search box of ChatInviteActivity from a view source into its fields
 * by id. reset clears both fields so the activity no longer references the views.
 */
package com.sylato.personal.chat;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatInviteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.chat.ChatInviteActivity target, Object source) {
    // The list is looked up under the list_user id even though the field is named mListView. The
    // label string gives findRequiredView the field name to report.
    target.mListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.list_user, "field 'mListView'");
    target.mEdBbsSearch = (android.widget.EditText) finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEdBbsSearch'");
  }

  public static void reset(com.sylato.personal.chat.ChatInviteActivity target) {
    target.mListView = null;
    target.mEdBbsSearch = null;
  }
}
