/*
 * Copies the four topic extras from source into target's fields. The topic id is required, and
 * when it is missing the method throws IllegalStateException before any later extra is read. The
 * tag effect, tag type and title are assigned only when present, so a missing one leaves that
 * field unchanged.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;

public class TopicDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final TopicDetailActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "BOUND_KEY_TOPIC_ID");
    if (null == value) {
      throw new IllegalStateException("Required extra with key 'BOUND_KEY_TOPIC_ID' for field 'mTopicId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // A value that is not a String fails here with ClassCastException.
    target.mTopicId = (String) value;

    value = finder.getExtra(source, "BOUND_KEY_TAG_EFFECT");
    if (null != value) {
      target.mTagEffect = (String) value;
    }

    value = finder.getExtra(source, "BOUND_KEY_TAG_TYPE");
    if (null != value) {
      target.mTagType = (String) value;
    }

    value = finder.getExtra(source, "BOUND_KEY_TITLE");
    if (null != value) {
      target.mTopicTitle = (String) value;
    }
  }
}
