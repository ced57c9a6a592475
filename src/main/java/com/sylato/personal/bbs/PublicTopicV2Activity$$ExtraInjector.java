/*
 * Copies the two required intent extras, the school id and then the chat id, from source into the
 * activity's fields through the Dart finder. A missing extra throws IllegalStateException at once,
 * so a missing chat id leaves the school id already set. A value that is not a String fails the
 * cast.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;

public class PublicTopicV2Activity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.sylato.personal.bbs.PublicTopicV2Activity target, Object source) {
    Object _extra;
    _extra = finder.getExtra(source, "school_id");
    if (_extra == null) {
      throw new IllegalStateException("Required extra with key 'school_id' for field 'mExtraSchoolId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraSchoolId = (java.lang.String)(_extra);
    _extra = finder.getExtra(source, "chat_id");
    if (_extra == null) {
      throw new IllegalStateException("Required extra with key 'chat_id' for field 'mExtraChatId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraChatId = (java.lang.String)(_extra);
  }
}
