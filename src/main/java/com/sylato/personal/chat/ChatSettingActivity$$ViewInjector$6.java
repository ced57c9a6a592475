package com.sylato.personal.chat;

import android.view.View;

/**
 * Pending-applicants row click listener; forwards to onLayoutsClick, which switches on its view
 * id.
 */
final class ChatSettingActivity$$ViewInjector$6 implements View.OnClickListener {
  final com.sylato.personal.chat.ChatSettingActivity activity;
  ChatSettingActivity$$ViewInjector$6(com.sylato.personal.chat.ChatSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onLayoutsClick(view);
  }
}
