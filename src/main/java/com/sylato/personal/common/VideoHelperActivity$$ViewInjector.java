/*
 * Binds the video view, back icon and top bar of VideoHelperActivity's layout into its fields, and
 * wires the back icon to onClickBack through IvBackClick; reset clears all three fields. A missing
 * id makes findRequiredView fail with the quoted description.
 */
package com.sylato.personal.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class VideoHelperActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoHelperActivity target, Object source) {
    target.mVideoView = ((VideoView) finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'"));
    // The back icon is looked up once and used both as the mIvBack field and as the source of the
    // click.
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = ((ImageView) view);
    view.setOnClickListener(new IvBackClick(target));
    target.mLayoutTopBar = ((RelativeLayout) finder.findRequiredView(source, R.id.layout_top_bar, "field 'mLayoutTopBar'"));
  }

  public static void reset(VideoHelperActivity target) {
    target.mVideoView = null;
    target.mIvBack = null;
    target.mLayoutTopBar = null;
  }

  static final class IvBackClick implements View.OnClickListener {
    final VideoHelperActivity target;

    IvBackClick(VideoHelperActivity activity) {
      this.target = activity;
    }

    @Override
    public void onClick(View view) {
      this.target.onClickBack();
    }
  }
}
