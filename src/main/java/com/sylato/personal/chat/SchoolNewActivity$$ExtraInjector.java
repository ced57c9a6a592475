/*
 * Copies the required "name" extra into SchoolNewActivity.mExtraName, and throws
 * IllegalStateException when the extra is missing, so the failure happens during injection.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class SchoolNewActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, SchoolNewActivity target, Object source) {
    Object value = finder.getExtra(source, "name");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'name' for field 'mExtraName' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraName = (java.lang.String) value;
  }
}
