/*
 * Copies the required BUNDLE_KEY_COSMETICS_ID extra from the source into the activity's
 * mCosmeticId, unboxing it from Integer. A missing extra throws IllegalStateException instead of
 * leaving the id at zero.
 */
package com.sylato.personal.cosmetics;

import com.f2prateek.dart.Dart;

public class CosmeticsWriteCommentActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, CosmeticsWriteCommentActivity target, Object source)
  {
    Object temp;

    temp = finder.getExtra(source, "BUNDLE_KEY_COSMETICS_ID");
    if (temp == null)
    {
      throw new IllegalStateException("Required extra with key 'BUNDLE_KEY_COSMETICS_ID' for field 'mCosmeticId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mCosmeticId = (Integer) temp;

  }
}
