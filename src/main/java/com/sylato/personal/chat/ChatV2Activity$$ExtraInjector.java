/*
 * Copies intent extras into a ChatV2Activity: room_id is required and a missing value throws
 * IllegalStateException, while room_name is assigned only when present and otherwise leaves the
 * field untouched.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatV2Activity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChatV2Activity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "room_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomId = (String)(value);
    value = finder.getExtra(source, "room_name");
    if (value != null) {
    target.mExtraRoomName = (String)(value);
    }
  }
}
