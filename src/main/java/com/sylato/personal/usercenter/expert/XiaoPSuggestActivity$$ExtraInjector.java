/*
 * Copies the five optional score extras into XiaoPSuggestActivity's primitive float fields,
 * unboxing each Float. An absent key leaves its field at the default of 0, and a value that is not
 * a Float fails the cast.
 */
package com.sylato.personal.usercenter.expert;

import com.f2prateek.dart.Dart;

public class XiaoPSuggestActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, XiaoPSuggestActivity activity, Object source) {
        Object extra = finder.getExtra(source, "meibai");
        if (extra != null) {
            activity.mMeibai = ((Float) extra).floatValue();
        }
        extra = finder.getExtra(source, "shuifen");
        if (extra != null) {
            activity.mShuifen = ((Float) extra).floatValue();
        }
        extra = finder.getExtra(source, "fuse");
        if (extra != null) {
            activity.mFuse = ((Float) extra).floatValue();
        }
        extra = finder.getExtra(source, "maokong");
        if (extra != null) {
            activity.mMaokong = ((Float) extra).floatValue();
        }
        extra = finder.getExtra(source, "seban");
        if (extra != null) {
            activity.mSeban = ((Float) extra).floatValue();
        }
    }
}
