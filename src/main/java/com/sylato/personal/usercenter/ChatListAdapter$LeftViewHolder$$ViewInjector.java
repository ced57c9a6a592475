/*
 * Binds LeftViewHolder's avatar and content views from a row view by id. findRequiredView reports
 * an error naming the field when either is missing, and reset clears both references.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$LeftViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ChatListAdapter.LeftViewHolder target, Object source)
  {
    target.mIvChatLeftAvatar = (CircleImageView)finder.findRequiredView(source, R.id.iv_chat_left_avatar, "field 'mIvChatLeftAvatar'");
    target.mTvChatLeftContent = (TextView)finder.findRequiredView(source, R.id.tv_chat_left_content, "field 'mTvChatLeftContent'");
  }

  /**
   * Drops the holder's view references.
   */
  public static void reset(ChatListAdapter.LeftViewHolder target)
  {
    target.mIvChatLeftAvatar = null;
    target.mTvChatLeftContent = null;
  }
}
