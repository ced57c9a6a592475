/*
 * Copies the required "school_id" intent extra into RoomSearchActivity.mExtraSchoolId as a String,
 * throwing IllegalStateException when it is missing, so injection during onCreate fails.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class RoomSearchActivity$$ExtraInjector {
  public static void inject(final Dart.Finder finder, final RoomSearchActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "school_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String) object;
  }
}
