package com.sylato.personal.chat;

import android.view.View;

/**
 * Description row click listener; forwards to onLayoutsClick, which switches on view id.
 */
final class ChatSettingActivity$$ViewInjector$3 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$3(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onLayoutsClick(view);
  }
}
