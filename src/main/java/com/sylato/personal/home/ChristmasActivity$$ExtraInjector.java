/*
 * Copies intent extras into ChristmasActivity's fields when that activity calls Dart.inject. The
 * title extra is optional and the url extra is required.
 */
package com.sylato.personal.home;

import com.f2prateek.dart.Dart;

public class ChristmasActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ChristmasActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "title");
    if (temp != null) {
      target.mTitle = (String) temp;
    }
    temp = finder.getExtra(source, "url");
    // A missing url stops injection with IllegalStateException, though mTitle may already have
    // been set by then.
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'url' for field 'mUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mUrl = (String) temp;
  }
}
