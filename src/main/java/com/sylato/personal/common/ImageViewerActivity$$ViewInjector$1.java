package com.sylato.personal.common;

import android.view.View;

/**
 * Click listener for the save button that forwards every click to onSaveClick.
 */
final class ImageViewerActivity$$ViewInjector$1 implements View.OnClickListener {
    final ImageViewerActivity target;

    ImageViewerActivity$$ViewInjector$1(ImageViewerActivity activity) {
        this.target = activity;
    }

    @Override
    public void onClick(View view) {
        this.target.onSaveClick();
    }
}
