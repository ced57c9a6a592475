/*
 * Reads the required school_id extra into mExtraSchoolId, throwing IllegalStateException when it
 * is absent; a value that is not a String fails at the cast.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class RoomListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, RoomListActivity target, Object source) {
    Object obj;

    obj = finder.getExtra(source, "school_id");
    if (obj == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (String) obj;
  }
}
