/*
 * Fills a MessageListAdapter.ViewHolder from a row view. It looks up nine single views by id
 * (avatar, nick, skin, age, message, count-info layout, skin-score layout, unread count and
 * attention option) and gathers five skin-score TextViews into skinScoreViews. Every lookup is
 * required, so a row layout lacking any of the fourteen ids makes the finder fail. reset nulls all
 * ten fields.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MessageListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MessageListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_skin, "field 'mTvSkin'");
    target.mTvSkin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView) view;
    // mCountInfoLayout and mLayoutSkinScore are stored as plain View, so callers get only View
    // methods such as setVisibility without a cast.
    view = finder.findRequiredView(source, R.id.layout_count_info, "field 'mCountInfoLayout'");
    target.mCountInfoLayout = view;
    view = finder.findRequiredView(source, R.id.layout_author_skin_score, "field 'mLayoutSkinScore'");
    target.mLayoutSkinScore = view;
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread'");
    target.mTvUnread = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_attention_option, "field 'mIvAttentionOption'");
    target.mIvAttentionOption = (ImageView) view;
    // The list keeps the array's order, so skinScoreViews index 0 is tv_skin_score_1 and index 4
    // is tv_skin_score_5.
    target.skinScoreViews = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews")});
  }

  public static void reset(MessageListAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvSkin = null;
    target.mTvAge = null;
    target.mTvMessage = null;
    target.mCountInfoLayout = null;
    target.mLayoutSkinScore = null;
    target.mTvUnread = null;
    target.mIvAttentionOption = null;
    target.skinScoreViews = null;
  }
}
