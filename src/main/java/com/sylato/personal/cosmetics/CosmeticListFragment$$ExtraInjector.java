/*
 * Copies a CosmeticListFragment's argument extras into its fields by key. intent_params,
 * cosmetic_choose_mode and intent_empty_hint are optional, so when one is absent its field keeps
 * its current value. A missing intent_url throws IllegalStateException before mUrl is assigned.
 */
package com.sylato.personal.cosmetics;

import com.f2prateek.dart.Dart;

import java.util.HashMap;

public class CosmeticListFragment$$ExtraInjector {
    public static void inject(Dart.Finder finder,CosmeticListFragment target, Object source) {
        Object temp;

        temp = finder.getExtra(source, "intent_params");
        if (null != temp) {
            // Each cast assumes the extra holds the field's type; any other type fails here with
            // ClassCastException.
            target.mParams = (HashMap) temp;
        }

        temp = finder.getExtra(source, "cosmetic_choose_mode");
        if (null != temp) {
            target.mIsChooseMode = (Boolean) temp;
        }

        temp = finder.getExtra(source, "intent_url");
        if (null == temp) {
            throw new IllegalStateException("Required extra with key 'intent_url' for field 'mUrl' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mUrl = (String) temp;

        temp = finder.getExtra(source, "intent_empty_hint");
        if (null != temp) {
            target.mEmptyHint = (String) temp;
        }

    }
}
