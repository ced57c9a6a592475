package com.sylato.personal.chat;

import android.view.View;

/**
 * Apply button click listener; forwards to onBtnClick, which switches on view id.
 */
final class ChatSettingActivity$$ViewInjector$10 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$10(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBtnClick(view);
  }
}
