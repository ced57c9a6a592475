/*
 * Reads the required "school_Id" extra from the source into ChatTopicActivity.mExtraSchoolId and
 * throws IllegalStateException when it is absent; the literal key must match EXTRA_SCHOOL_ID.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatTopicActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChatTopicActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "school_Id");
    if ((value == null)) {
      throw new IllegalStateException("Required extra with key 'school_Id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String) value;
  }
}
