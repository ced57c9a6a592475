/*
 * Copies the required intent_image_url extra into ImageViewerFragment.mImageUrl and throws
 * IllegalStateException when the source holds no such value.
 */
package com.sylato.personal.common;

import com.f2prateek.dart.Dart;

public class ImageViewerFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, ImageViewerFragment target, Object source) {
    Object value = finder.getExtra(source, "intent_image_url");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'intent_image_url' for field 'mImageUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mImageUrl = (java.lang.String) value;

  }
}
