/*
 * Copies the required school_id extra from source into BBSHistory.mExtraSchoolId, and throws
 * IllegalStateException when the extra is absent.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;

public class BBSHistory$$ExtraInjector {
  public static void inject(Dart.Finder finder, BBSHistory target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "school_id");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (String) value;
  }
}
