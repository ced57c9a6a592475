/*
 * Plays a video bundled in the app's raw resources with a media controller, and closes itself when
 * playback ends or the back icon is tapped. onCreate binds the views, points the VideoView at the
 * resource URI and starts it, then attaches a HackMediaController whose show and hide callbacks
 * toggle the top bar.
 */
package com.sylato.personal.common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.R;

public class VideoHelperActivity extends ActionBarActivity {

    // views
    @InjectView(R.id.video_view)
    VideoView mVideoView;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.layout_top_bar)
    RelativeLayout mLayoutTopBar;

    private HackMediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_helper);
        ButterKnife.inject(this);

        // An android.resource URI built from the package name and the raw resource id lets
        // VideoView open the video bundled in the APK.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_helper);
        mVideoView.setVideoURI(uri);

        mVideoView.start();

        mediaController = new HackMediaController(this);
        mVideoView.setMediaController(mediaController);
        // The controller drives the VideoView through its MediaPlayerControl methods for play,
        // pause and seek.
        mediaController.setMediaPlayer(mVideoView);

        mVideoView.setOnCompletionListener(new CompletionListener(this));

        // top bar follows the media controller's visibility
        mediaController.setListener(new ControllerShowListener(this));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        final VideoHelperActivity activity;

        CompletionListener(VideoHelperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            this.activity.finish();
        }
    }

    /**
     * Mirrors the controller onto the top bar. GONE also frees the bar's layout space.
     */
    static class ControllerShowListener implements HackMediaController.MediaControllerShowListener {
        final VideoHelperActivity activity;

        ControllerShowListener(VideoHelperActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHide() {
            this.activity.mLayoutTopBar.setVisibility(View.GONE);
        }

        @Override
        public void onShow() {
            this.activity.mLayoutTopBar.setVisibility(View.VISIBLE);
        }
    }
}
