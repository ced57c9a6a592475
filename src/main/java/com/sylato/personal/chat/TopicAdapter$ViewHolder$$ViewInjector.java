/*
 * Fills and clears the avatar, title and content views of a TopicAdapter row holder by resource
 * id.
 */
package com.sylato.personal.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TopicAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView throw, naming the quoted field in the message; reset nulls
   * all three fields.
   */
  public static void inject(ButterKnife.Finder finder, final TopicAdapter.ViewHolder target, Object source) {
    target.mIvAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
  }

  public static void reset(TopicAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
