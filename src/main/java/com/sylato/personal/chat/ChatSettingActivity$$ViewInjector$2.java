package com.sylato.personal.chat;

import android.view.View;

/**
 * Avatar image click listener; forwards to onIvAvatarClick to open the picture dialog.
 */
final class ChatSettingActivity$$ViewInjector$2 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$2(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onIvAvatarClick();
  }
}
