/*
 * Binds the thirteen ViewHolder fields of a chat row to their views by id. Every lookup is
 * optional, so one binder serves every row layout: an id that is missing from the inflated layout
 * leaves its field null instead of throwing.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatV2Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatV2Adapter.ViewHolder target, Object source) {
    View view;
    // findOptionalView returns null rather than failing, and a null cast to the field type is
    // stored as null.
    view = finder.findOptionalView(source, R.id.tv_notification);
    target.mTvNotification = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_time);
    target.mTvTime = (TextView) view;
    view = finder.findOptionalView(source, R.id.iv_avatar);
    target.mIvAvatar = (ImageView) view;
    view = finder.findOptionalView(source, R.id.tv_nick);
    target.mTvNick = (TextView) view;
    view = finder.findOptionalView(source, R.id.pb_loading);
    target.mPbLoading = (ProgressBar) view;
    view = finder.findOptionalView(source, R.id.tv_ack);
    target.mTvAck = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_content);
    target.mTvContent = (TextView) view;
    view = finder.findOptionalView(source, R.id.layout_image);
    target.mLayoutImage = (RelativeLayout) view;
    view = finder.findOptionalView(source, R.id.iv_image);
    target.mIvImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.layout_topic);
    target.mLayoutTopic = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.layout_cosmetic);
    target.mLayoutCosmetic = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.tv_title);
    target.mTvTitle = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_summary);
    target.mTvSummary = (TextView) view;
  }

  /**
   * Nulls every field set by inject, so the holder stops referencing the row's views.
   */
  public static void reset(ChatV2Adapter.ViewHolder target) {
    target.mTvNotification = null;
    target.mTvTime = null;
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mPbLoading = null;
    target.mTvAck = null;
    target.mTvContent = null;
    target.mLayoutImage = null;
    target.mIvImage = null;
    target.mLayoutTopic = null;
    target.mLayoutCosmetic = null;
    target.mTvTitle = null;
    target.mTvSummary = null;
  }
}
