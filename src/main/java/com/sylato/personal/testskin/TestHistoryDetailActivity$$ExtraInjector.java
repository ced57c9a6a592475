/*
 * Copies the "skin_history_data" extra from the source into the activity's mSkinHistoryData. It
 * throws IllegalStateException when the finder returns null, so the field is non-null after a
 * successful call.
 */
package com.sylato.personal.testskin;

import com.f2prateek.dart.Dart;
import com.sylato.personal.http.api.SkinHistoryData;

public class TestHistoryDetailActivity$$ExtraInjector {
    public static void inject(final Dart.Finder finder, final TestHistoryDetailActivity activity, Object source) {
        Object skinHistoryData = finder.getExtra(source, "skin_history_data");
        if (skinHistoryData == null) {
            throw new IllegalStateException("Required extra with key 'skin_history_data' for field 'mSkinHistoryData' was not found. If this extra is optional add '@Optional' annotation.");
        }
        activity.mSkinHistoryData = (SkinHistoryData) (skinHistoryData);
    }
}
