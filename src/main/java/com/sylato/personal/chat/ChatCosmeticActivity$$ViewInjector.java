/*
 * Binds the search box, search button and pull-to-refresh list of ChatCosmeticActivity from a view
 * source into its fields, and routes the button's clicks to the activity's onClicks. reset nulls
 * the same three fields, so the activity stops holding the views.
 */
package com.sylato.personal.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatCosmeticActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a label that names the target field. For the button, the label
   * also names the click method, so a failed lookup can be reported against them.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.chat.ChatCosmeticActivity target, Object source) {
    target.mEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEditText'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mButton' and method 'onClicks'");
    target.mButton = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    target.mListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  public static void reset(com.sylato.personal.chat.ChatCosmeticActivity target) {
    target.mEditText = null;
    target.mButton = null;
    target.mListView = null;
  }
}
