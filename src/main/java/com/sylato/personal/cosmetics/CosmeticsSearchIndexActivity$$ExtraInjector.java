/*
 * Copies the optional choose-mode flag into mIsChooseMode only when the extra is present,
 * otherwise the field keeps its false default.
 */
package com.sylato.personal.cosmetics;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class CosmeticsSearchIndexActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, CosmeticsSearchIndexActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "cosmetic_choose_mode");
    if (value != null) {
      target.mIsChooseMode = (Boolean) value;
    }
  }
}
