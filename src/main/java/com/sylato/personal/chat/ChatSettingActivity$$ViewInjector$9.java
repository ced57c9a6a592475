package com.sylato.personal.chat;

import android.view.View;

/**
 * Leave button click listener; forwards to onBtnClick, which switches on view id.
 */
final class ChatSettingActivity$$ViewInjector$9 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$9(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBtnClick(view);
  }
}
