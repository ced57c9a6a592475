/*
 * Dart injector for the fragment: inject looks up three keys in source through finder and assigns
 * them to the fragment's fields, throwing IllegalStateException at the first key that is missing.
 */
package com.sylato.personal.testskin;

import com.f2prateek.dart.Dart;

/**
 * Fills the fragment's fields from its arguments. All three are required.
 */
public class TestResultDetailFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, TestResultDetailFragment target, Object source) {
    // temp is reused for each key, and each value is null-checked before its cast.
    Object temp;
    temp = finder.getExtra(source, "intent_test_result_detail");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'intent_test_result_detail' for field 'mTestResultBean' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Cast without a type check, so a value of another type throws ClassCastException here.
    target.mTestResultBean = (com.sylato.personal.testskin.TestResultBean) temp;
    temp = finder.getExtra(source, "intent_test_result_index");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'intent_test_result_index' for field 'mIndex' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // mIndex is filled only from an Integer extra; a value of another type fails the cast.
    target.mIndex = (java.lang.Integer) temp;
    temp = finder.getExtra(source, "intent_test_result_saved");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'intent_test_result_saved' for field 'mIsSaved' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mIsSaved = (java.lang.Boolean) temp;
  }
}
