/*
 * Copies the optional extras type, keyword, is-like and choose-mode from the launching intent into
 * CosmeticsActivity's fields. Each field is set only when its extra is present, so an absent extra
 * keeps the field's initial value, which is false for both booleans.
 */
package com.sylato.personal.cosmetics;

import com.f2prateek.dart.Dart;

public class CosmeticsActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, CosmeticsActivity target, Object source) {
        Object temp;

        temp = finder.getExtra(source, "bundle_key_cosmetic_type");
        if (null != temp) {
            target.mType = (String) temp;
        }

        temp = finder.getExtra(source, "bundle_key_cosmetic_key_word");
        if (null != temp) {
            target.mKeyWord = (String) temp;
        }

        temp = finder.getExtra(source, "bundle_key_cosmetic_key_is_like");
        if (null != temp) {
            // The cast fails with ClassCastException if the extra holds anything other than a
            // Boolean.
            target.mIsLike = (Boolean) temp;
        }

        temp = finder.getExtra(source, "cosmetic_choose_mode");
        if (null != temp) {
            target.mIsChooseMode = (Boolean) temp;
        }

    }
}
