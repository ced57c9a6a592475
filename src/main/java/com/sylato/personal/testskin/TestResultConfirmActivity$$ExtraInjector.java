/*
 * Copies the two required intent extras, keyed "take_file" and "intent_part", into the activity's
 * image path and part fields. If either lookup returns null, it throws IllegalStateException, so
 * neither field is left unset.
 */
package com.sylato.personal.testskin;

import com.f2prateek.dart.Dart;

public class TestResultConfirmActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, TestResultConfirmActivity target, Object source) {
    Object object;
    
    object = finder.getExtra(source, "take_file");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'take_file' for field 'mImageFile' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mImageFile = (String) object;
    
    object = finder.getExtra(source, "intent_part");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'intent_part' for field 'mPart' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mPart = (String) object;
  }
}
