package com.sylato.personal.chat;

import android.view.View;

/**
 * Forwards clicks on the search button to ChatTopicActivity.onClicks.
 */
final class ChatTopicActivity$$ViewInjector$1 implements View.OnClickListener {
  final ChatTopicActivity activity;

  ChatTopicActivity$$ViewInjector$1(ChatTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(
    View view) {
    activity.onClicks(view);
  }
}
