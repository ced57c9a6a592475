/*
 * Copies the launching intent's extras into a TestResultDetailActivity. inject reads each key
 * through the Dart finder and throws on the two required ones; when the saved flag is absent it
 * leaves mIsSaved at its declared default of false.
 */
package com.sylato.personal.testskin;

import com.f2prateek.dart.Dart;

public class TestResultDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, TestResultDetailActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "intent_test_result_detail");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'intent_test_result_detail' for field 'mTestResultBean' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // A value of the wrong type fails here with a ClassCastException rather than the missing-extra
    // message.
    target.mTestResultBean = (com.sylato.personal.testskin.TestResultBean) temp;
    temp = finder.getExtra(source, "intent_test_result_list");
    if (temp == null) {
      throw new IllegalStateException("Required extra with key 'intent_test_result_list' for field 'mList' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mList = (java.util.ArrayList<com.sylato.personal.testskin.TestResultBean>) temp;
    temp = finder.getExtra(source, "intent_test_result_saved");
    if (temp != null) {
      // The boxed Boolean is unboxed into the primitive field.
      target.mIsSaved = (java.lang.Boolean) temp;
    }
  }
}
