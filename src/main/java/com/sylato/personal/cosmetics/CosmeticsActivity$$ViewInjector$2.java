package com.sylato.personal.cosmetics;

import android.view.View;

/**
 * Forwards clicks on the effect button to onClickEffect of the held activity.
 */
final class CosmeticsActivity$$ViewInjector$2 implements android.view.View.OnClickListener {

    final CosmeticsActivity activity;

    public void onClick(View view) {
        activity.onClickEffect();
    }

    CosmeticsActivity$$ViewInjector$2(CosmeticsActivity cosmeticsactivity) {
        activity = cosmeticsactivity;
    }
}
