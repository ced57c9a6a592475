package com.sylato.personal.chat;

import android.view.View;

/**
 * Checkbox click listener; forwards to onCbConfigClick, which replaces the checked-change
 * listener.
 */
final class ChatSettingActivity$$ViewInjector$7 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$7(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onCbConfigClick();
  }
}
