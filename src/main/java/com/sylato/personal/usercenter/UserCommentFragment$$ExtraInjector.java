/*
 * Copies the "uid" extra from source into mUid when it is present. A missing extra leaves the
 * field's existing value untouched.
 */
package com.sylato.personal.usercenter;

import com.f2prateek.dart.Dart;

public class UserCommentFragment$$ExtraInjector
{
    public static void inject(Dart.Finder finder, UserCommentFragment target, Object source)
    {
        Object temp;

        temp = finder.getExtra(source, "uid");
        if (null != temp)
        {
            target.mUid = (java.lang.String) temp;
        }
    }
}
