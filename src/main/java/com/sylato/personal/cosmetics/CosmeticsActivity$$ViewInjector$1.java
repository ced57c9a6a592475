package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards clicks on the catalogs button to onClickCatalogs of the held activity.
 */
final class CosmeticsActivity$$ViewInjector$1 implements android.view.View.OnClickListener {

    final CosmeticsActivity activity;

    public void onClick(View view) {
        activity.onClickCatalogs();
    }

    CosmeticsActivity$$ViewInjector$1(CosmeticsActivity cosmeticsactivity) {
        activity = cosmeticsactivity;
    }
}
