package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Forwards clicks on iv_download to onClicks, so that method must not become private.
 */
final class RecommendAppActivity$$ViewInjector$1 implements View.OnClickListener {
    final RecommendAppActivity target;

    RecommendAppActivity$$ViewInjector$1(RecommendAppActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onClicks();
    }
}
