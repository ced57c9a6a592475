/*
 * Copies the school_id and user_id extras from source into SchoolDetailActivity's two fields, each
 * cast to String. It throws IllegalStateException when either is missing, so the activity never
 * proceeds with a null id.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class SchoolDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final SchoolDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "school_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String) object;
    object = finder.getExtra(source, "user_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'user_id' for field 'mExtraUserId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUserId = (java.lang.String) object;
  }
}
