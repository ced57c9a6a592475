/*
 * Binds ChatTopicActivity's search field, search button and pull-to-refresh list by resource id,
 * wires the button's clicks to onClicks, and lets reset clear the three references again.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class ChatTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mButton' and method 'onClicks'");
    target.mButton = (Button) view;
    // Clicks go through BtnSearchClick, which holds the target activity and calls its
    // package-private onClicks with the clicked view.
    view.setOnClickListener(new BtnSearchClick(target));
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the button.
   */
  public static void reset(ChatTopicActivity target) {
    target.mEditText = null;
    target.mButton = null;
    target.mListView = null;
  }

  static final class BtnSearchClick implements View.OnClickListener {
    final ChatTopicActivity activity;

    BtnSearchClick(ChatTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(
      View view) {
      activity.onClicks(view);
    }
  }
}
