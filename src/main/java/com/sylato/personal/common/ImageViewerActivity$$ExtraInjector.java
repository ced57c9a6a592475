/*
 * Copies the required image_list extra into ImageViewerActivity.mImageList and throws
 * IllegalStateException when the source holds no such value, so the field is never null once
 * inject returns.
 */
package com.sylato.personal.common;

import com.f2prateek.dart.Dart;

import java.util.ArrayList;

public class ImageViewerActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ImageViewerActivity target, Object source) {
    Object value = finder.getExtra(source, "image_list");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'image_list' for field 'mImageList' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mImageList = (ArrayList) value;

  }
}
