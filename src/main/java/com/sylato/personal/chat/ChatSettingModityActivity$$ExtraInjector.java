/*
 * Copies three required extras, room_id, type and content, from the launch source into
 * ChatSettingModityActivity's fields, in that order. Each extra is checked before it is assigned.
 * The first absent key throws IllegalStateException naming that key and its field, and the fields
 * after it are left unset.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatSettingModityActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.sylato.personal.chat.ChatSettingModityActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "room_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomId = (java.lang.String) object;
    // type is later compared against the activity's TYPE_ constants to decide which setting is
    // edited.
    object = finder.getExtra(source, "type");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'type' for field 'mExtraType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraType = (java.lang.String) object;
    object = finder.getExtra(source, "content");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'content' for field 'mExtraContent' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraContent = (java.lang.String) object;
  }
}
