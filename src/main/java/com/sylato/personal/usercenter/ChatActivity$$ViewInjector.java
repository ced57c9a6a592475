/*
 * Binds ChatActivity's list, input and send button by id, and makes a tap on the button call
 * onSendClick. reset nulls all three fields.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class ChatActivity$$ViewInjector
{

  public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source)
  {
    View view;
    target.mListView = (PullToRefreshListView)finder.findRequiredView(source, R.id.list_chat, "field 'mListView'");
    target.mEdContent = (EditText)finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSendClick'");

    target.mBtnSend = (Button)view;
    // This listener is how the @OnClick method in ChatActivity gets called.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.onSendClick();
      }

    });
  }

  /**
   * reset clears the field references but leaves the click listener attached to the button.
   */
  public static void reset(ChatActivity target)
  {
    target.mListView = null;
    target.mEdContent = null;
    target.mBtnSend = null;
  }
}
