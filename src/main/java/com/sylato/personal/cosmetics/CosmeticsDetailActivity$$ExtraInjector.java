/*
 * Copies the required cosmetics id extra from the source into mCosmeticsId. It throws
 * IllegalStateException when the extra is absent, so the detail screen never continues without an
 * id.
 */
package com.sylato.personal.cosmetics;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class CosmeticsDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, CosmeticsDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_KEY_COSMETICS_ID");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_KEY_COSMETICS_ID' for field 'mCosmeticsId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mCosmeticsId = (Integer) value;
  }
}
