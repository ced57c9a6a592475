/*
 * Copies the room id and room type extras from the source into the activity's fields. If either is
 * missing it throws IllegalStateException, so both fields are non-null once injection returns.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatSettingActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChatSettingActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "room_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the extra is present but is not a String.
    target.mExtraRoomId = (java.lang.String)value;
    value = finder.getExtra(source, "room_type");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'room_type' for field 'mExtraRoomType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomType = (java.lang.String)value;
  }
}
