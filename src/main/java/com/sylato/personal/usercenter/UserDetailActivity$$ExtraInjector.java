/*
 * Copies the intent extra stored under AUTHOR_DATA into UserDetailActivity.mAuthor, casting it to
 * Author and throwing IllegalStateException when it is absent, so the field is never left null.
 */
package com.sylato.personal.usercenter;

import com.f2prateek.dart.Dart;
import com.sylato.personal.http.api.Author;

public class UserDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, UserDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "AUTHOR_DATA");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'AUTHOR_DATA' for field 'mAuthor' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mAuthor = (Author) object;
  }
}
