/*
 * Copies the two required intent extras, topic_id and author, from source into the activity's
 * fields. It throws IllegalStateException as soon as either one is absent, checking topic_id
 * first.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;
import com.sylato.personal.http.api.Author;

public class AllTopicCommentActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, AllTopicCommentActivity target, Object source)
  {
    Object topic_id = finder.getExtra(source, "topic_id");
    if (topic_id == null) {
      throw new IllegalStateException("Required extra with key 'topic_id' for field 'mTopicId' was not found. If this extra is optional add '@Optional' annotation.");
    }

    // The cast throws ClassCastException if the extra stored under topic_id is not a String.
    target.mTopicId = ((String)topic_id);

    Object author = finder.getExtra(source, "author");
    if (author == null) {
      throw new IllegalStateException("Required extra with key 'author' for field 'mAuthor' was not found. If this extra is optional add '@Optional' annotation.");
    }

    target.mAuthor = ((Author)author);
  }
}
