/*
 * Copies the required "school_id" extra into SchoolUserActivity.mExtraSchoolId. It throws
 * IllegalStateException when the extra is missing instead of leaving the field null.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class SchoolUserActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, SchoolUserActivity target, Object source) {
    Object value = finder.getExtra(source, "school_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String) value;
  }
}
