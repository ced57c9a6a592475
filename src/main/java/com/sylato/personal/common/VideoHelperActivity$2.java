package com.sylato.personal.common;

/**
 * Mirrors the controller onto the top bar: 8 is View.GONE, which also frees the bar's layout
 * space, and 0 is View.VISIBLE.
 */
class VideoHelperActivity$2 implements HackMediaController.MediaControllerShowListener {
    final VideoHelperActivity activity;

    VideoHelperActivity$2(VideoHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        this.activity.mLayoutTopBar.setVisibility(8);
    }

    @Override
    public void onShow() {
        this.activity.mLayoutTopBar.setVisibility(0);
    }
}
