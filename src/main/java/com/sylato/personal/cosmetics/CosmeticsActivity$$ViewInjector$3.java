package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards clicks on the brand button to onClickBrand of the held activity.
 */
final class CosmeticsActivity$$ViewInjector$3 implements android.view.View.OnClickListener {

    final CosmeticsActivity activity;

    public void onClick(View view) {
        activity.onClickBrand();
    }

    CosmeticsActivity$$ViewInjector$3(CosmeticsActivity cosmeticsactivity) {
        activity = cosmeticsactivity;
    }
}
