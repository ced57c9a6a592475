/*
 * Copies the optional "intent_empty_hint" extra into mEmptyHint, keeping the field's earlier value
 * when the extra is absent.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;

public class BBSBaseListFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, BBSBaseListFragment target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "intent_empty_hint");
    if (temp != null) {
      target.mEmptyHint = (java.lang.String) temp;
    }
  }
}
