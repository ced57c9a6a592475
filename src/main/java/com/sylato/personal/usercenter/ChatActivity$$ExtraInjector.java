/*
 * Copies the required "toUid" intent extra into ChatActivity.mToUid, and throws
 * IllegalStateException when the extra is absent.
 */
package com.sylato.personal.usercenter;

import com.f2prateek.dart.Dart;

public class ChatActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, ChatActivity target, Object source)
  {
    Object value = null;
    value = finder.getExtra(source, "toUid");

    if (null == value) {
      throw new IllegalStateException("Required extra with key 'toUid' for field 'mToUid' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // A non-String value here fails with ClassCastException.
    target.mToUid = (String)value;
  }
}
