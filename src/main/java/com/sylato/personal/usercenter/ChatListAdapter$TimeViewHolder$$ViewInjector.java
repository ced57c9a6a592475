/*
 * Binds TimeViewHolder's time text view by id, failing through findRequiredView if it is missing,
 * and reset clears it.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatListAdapter$TimeViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ChatListAdapter.TimeViewHolder target, Object source)
  {
    target.mTvChatTime = (TextView)finder.findRequiredView(source, R.id.tv_chat_time, "field 'mTvChatTime'");
  }

  public static void reset(ChatListAdapter.TimeViewHolder target)
  {
    target.mTvChatTime = null;
  }
}
