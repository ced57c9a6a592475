package com.sylato.personal.chat;

import android.view.View;

/**
 * Users row click listener; forwards to onLayoutsClick, which switches on view id.
 */
final class ChatSettingActivity$$ViewInjector$5 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$5(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onLayoutsClick(view);
  }
}
