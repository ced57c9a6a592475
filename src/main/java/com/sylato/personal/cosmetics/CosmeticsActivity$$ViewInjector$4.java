package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards clicks on the price button to onClickPrice of the held activity.
 */
final class CosmeticsActivity$$ViewInjector$4 implements android.view.View.OnClickListener {

    final CosmeticsActivity activity;

    public void onClick(View view) {
        activity.onClickPrice();
    }

    CosmeticsActivity$$ViewInjector$4(CosmeticsActivity cosmeticsactivity) {
        activity = cosmeticsactivity;
    }
}
