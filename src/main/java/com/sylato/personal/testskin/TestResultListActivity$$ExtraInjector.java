/*
 * Dart injector that takes the activity's result list from source through finder.
 */
package com.sylato.personal.testskin;

import com.f2prateek.dart.Dart;

/**
 * Copies the test_result_list extra into mList. A missing extra throws.
 */
public class TestResultListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, TestResultListActivity target, Object source) {
    Object value = finder.getExtra(source, "test_result_list");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'test_result_list' for field 'mList' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Unchecked cast: the element type is not verified, so a list of another type fails only where
    // an element is read.
    target.mList = (java.util.ArrayList<com.sylato.personal.testskin.TestResultBean>) value;
  }
}
