package com.sylato.personal.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.R;

/**
 * Plays the bundled video_helper raw resource with a media controller and a top bar that holds a
 * back button.
 */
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

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_helper);
        mVideoView.setVideoURI(uri);

        // Playback is requested before the video is prepared; VideoView starts it once preparation
        // completes.
        mVideoView.start();

        mediaController = new HackMediaController(this);
        mVideoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(mVideoView);

        // Finishing on completion means the screen closes as soon as the video ends.
        mVideoView.setOnCompletionListener(new VideoHelperActivity$1(this));

        // top bar follows the media controller's visibility
        mediaController.setListener(new VideoHelperActivity$2(this));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }
}
