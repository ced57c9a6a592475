/*
 * Copies the required room_id extra from the launch source into ChatInviteActivity.mExtraRoomId.
 * If the extra is absent it throws IllegalStateException, so injection fails instead of leaving
 * the field null.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatInviteActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.sylato.personal.chat.ChatInviteActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "room_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomId = (java.lang.String) object;
  }
}
