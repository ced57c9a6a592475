/*
 * Copies optional extras from source into an XiaoPActivity: have_result into a boolean and five
 * keys into Float fields. Each field is assigned only when its key is present, so an absent extra
 * leaves the initial value (false or null). A present value of another type fails the cast.
 */
package com.sylato.personal.usercenter.expert;

import com.f2prateek.dart.Dart;

public class XiaoPActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, XiaoPActivity activity, Object source) {
        Object extra = finder.getExtra(source, "have_result");
        if (extra != null) {
            activity.mHaveResult = ((Boolean) extra).booleanValue();
        }
        extra = finder.getExtra(source, "meibai");
        if (extra != null) {
            activity.mMeibai = ((Float) extra);
        }
        extra = finder.getExtra(source, "shuifen");
        if (extra != null) {
            activity.mShuifen = ((Float) extra);
        }
        extra = finder.getExtra(source, "fuse");
        if (extra != null) {
            activity.mFuse = ((Float) extra);
        }
        extra = finder.getExtra(source, "maokong");
        if (extra != null) {
            activity.mMaokong = ((Float) extra);
        }
        extra = finder.getExtra(source, "seban");
        if (extra != null) {
            activity.mSeban = ((Float) extra);
        }
    }
}
