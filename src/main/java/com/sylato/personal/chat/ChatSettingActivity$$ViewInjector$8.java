package com.sylato.personal.chat;

import android.view.View;

/**
 * Invite text click listener; forwards to onTvInviteClick to open the invite screen.
 */
final class ChatSettingActivity$$ViewInjector$8 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$8(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onTvInviteClick();
  }
}
