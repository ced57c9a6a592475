/*
 * Copies the required "key" extra into extraKey and throws IllegalStateException when it is
 * missing, so injection needs that extra present.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;

public class BBSFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, BBSFragment target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "key");
    if (temp == null) {
      throw new java.lang.IllegalStateException("Required extra with key 'key' for field 'extraKey' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.extraKey = (java.lang.String) temp;
  }
}
