package com.sylato.personal.common;

import android.media.MediaPlayer;

/**
 * Closes the activity when playback reaches the end, so the video plays only once.
 */
class VideoHelperActivity$1 implements MediaPlayer.OnCompletionListener {
    final VideoHelperActivity activity;

    VideoHelperActivity$1(VideoHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.activity.finish();
    }
}
