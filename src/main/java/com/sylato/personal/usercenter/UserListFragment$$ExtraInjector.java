/*
 * Copies the fragment's extras from a source into its fields. intent_url and intent_empty_hint are
 * required and throw IllegalStateException when absent. intent_is_myself and intent_uid are
 * assigned only when present, so otherwise the field keeps its earlier value. Each value is cast
 * directly to the field's type.
 */
package com.sylato.personal.usercenter;

import com.f2prateek.dart.Dart;

public class UserListFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, UserListFragment target, Object source) {
    Object object;
    object = finder.getExtra(source, "intent_url");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'intent_url' for field 'mUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mUrl = (String)(object);
    object = finder.getExtra(source, "intent_is_myself");
    if (object != null) {
      target.mIsMyself = (Boolean)(object);
    }
    object = finder.getExtra(source, "intent_empty_hint");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'intent_empty_hint' for field 'mEmptyHint' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mEmptyHint = (String)(object);
    object = finder.getExtra(source, "intent_uid");
    if (object != null) {
      target.mUid = (String)(object);
    }
  }
}
