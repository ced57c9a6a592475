package com.sylato.personal.common;

import android.view.View;

/**
 * Forwards clicks on the back button to onClickBack, which finishes the activity.
 */
final class VideoHelperActivity$$ViewInjector$1 implements View.OnClickListener {
    final VideoHelperActivity target;

    VideoHelperActivity$$ViewInjector$1(VideoHelperActivity activity) {
        this.target = activity;
    }

    @Override
    public void onClick(View view) {
        this.target.onClickBack();
    }
}
