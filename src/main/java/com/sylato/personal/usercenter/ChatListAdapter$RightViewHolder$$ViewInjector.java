/*
 * Binds RightViewHolder's content and avatar views from a row view by id. findRequiredView reports
 * an error naming the field when either is missing, and reset clears both references.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$RightViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ChatListAdapter.RightViewHolder target, Object source)
  {
    target.mTvChatRightContent = (TextView)finder.findRequiredView(source, R.id.tv_chat_right_content, "field 'mTvChatRightContent'");
    target.mIvChatRightAvatar = (CircleImageView)finder.findRequiredView(source, R.id.iv_chat_right_avatar, "field 'mIvChatRightAvatar'");
  }

  /**
   * Drops the holder's view references.
   */
  public static void reset(ChatListAdapter.RightViewHolder target)
  {
    target.mTvChatRightContent = null;
    target.mIvChatRightAvatar = null;
  }
}
