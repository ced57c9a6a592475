/*
 * Copies the required "school_id" and "name" intent extras into RoomNewActivity's String fields.
 * It throws IllegalStateException as soon as either extra is absent.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class RoomNewActivity$$ExtraInjector {
  public static void inject(final Dart.Finder finder, final RoomNewActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "school_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast expects a String, so an extra of any other type fails here.
    target.mExtraSchoolId = (java.lang.String) object;
    object = finder.getExtra(source, "name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'name' for field 'mExtraName' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraName = (java.lang.String) object;
  }
}
