/*
 * Copies the required "AUTHOR_DATA" extra from the source into ExpertActivity.mExpert as an
 * Author, and throws IllegalStateException when the extra is absent rather than leaving the field
 * null.
 */
package com.sylato.personal.usercenter.expert;

import com.f2prateek.dart.Dart;
import com.sylato.personal.http.api.Author;

public class ExpertActivity$$ExtraInjector
{
    public static void inject(Dart.Finder finder, final ExpertActivity target, Object source)
    {
        Object value = finder.getExtra(source, "AUTHOR_DATA");
        if (null == value)
        {
            throw new IllegalStateException("Required extra with key 'AUTHOR_DATA' for field 'mExpert' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExpert = (Author) value;
    }
}
