/*
 * Reads the required school_id extra into TopicSearchActivity and throws IllegalStateException
 * when it is absent; a value that is not a String fails the cast with ClassCastException.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class TopicSearchActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final TopicSearchActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "school_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String) object;
  }
}
