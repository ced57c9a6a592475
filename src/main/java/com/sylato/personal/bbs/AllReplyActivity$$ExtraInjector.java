/*
 * Copies the two required intent extras, the author and the topic comment, from the source into an
 * AllReplyActivity's fields, casting each to its type.
 */
package com.sylato.personal.bbs;

import com.f2prateek.dart.Dart;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.TopicComment;

public class AllReplyActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AllReplyActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "author");
    // A missing extra stops injection with an IllegalStateException. The author is checked first,
    // so the comment extra is never read when the author is absent.
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'author' for field 'mAuthor' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mAuthor = (Author) object;
    object = finder.getExtra(source, "comment");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'comment' for field 'mTopicComment' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mTopicComment = (TopicComment) object;
  }
}
