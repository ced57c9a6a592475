/*
 * Copies the required "room_id" extra into the activity's mExtraRoomId, throwing
 * IllegalStateException when the extra is absent, so the field is never left null.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatUserApplyActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChatUserApplyActivity target, Object source) {
    Object value = finder.getExtra(source, "room_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomId = (String) value;
  }
}
