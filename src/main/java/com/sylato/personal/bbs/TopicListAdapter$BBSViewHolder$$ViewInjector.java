/*
 * Binds each view field of a BBSViewHolder to its child view in a row layout, and clears those
 * fields again. inject looks up every id through the Finder on the given source and casts the
 * result to the field's type. reset sets the same fields back to null. A holder must therefore be
 * injected before its fields are read, and after reset it is unusable until it is injected again.
 */
package com.sylato.personal.bbs;

import com.sylato.personal.R;

/**
 * ButterKnife 生成的视图注入器
 */
public class TopicListAdapter$BBSViewHolder$$ViewInjector {
    /**
     * Each required lookup throws with the quoted field name in its message when the id is missing
     * from source, so every id here except tv_type_v2 must exist in the inflated layout. A view of
     * a different class fails at the cast instead.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final com.sylato.personal.bbs.TopicListAdapter.BBSViewHolder target, Object source) {
        target.mImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
        target.mAvatarImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
        target.mTitleTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
        target.mEffectTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
        target.mTypeTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTextView'");
        target.mTimeTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTextView'");
        target.mVisitsTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_visit, "field 'mVisitsTextView'");
        target.mPostTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_post, "field 'mPostTextView'");
        target.mNickTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_nick, "field 'mNickTextView'");
        target.mSkinTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin, "field 'mSkinTextView'");
        target.mAgeTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTextView'");
        target.mOfficialImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_official, "field 'mOfficialImageView'");
        target.mTimeBar = finder.findRequiredView(source, R.id.layout_time_bar, "field 'mTimeBar'");
        target.mContentArea = finder.findRequiredView(source, R.id.layout_content_area, "field 'mContentArea'");
        target.mLayoutSkinScore = finder.findRequiredView(source, R.id.layout_author_skin_score, "field 'mLayoutSkinScore'");
        target.mXiaoPTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_xiao_p_title, "field 'mXiaoPTitle'");
        // This is the only lookup that may yield null, matching the @Optional field. Layouts
        // without tv_type_v2 still inject, so the holder must null-check mTvTypeV2 before using
        // it.
        target.mTvTypeV2 = (android.widget.TextView) finder.findOptionalView(source, R.id.tv_type_v2);
        // The five score views are collected in id order 1 to 5, so index i of skinScoreTextViews
        // is tv_skin_score_(i+1). bindTopic relies on this order when it pairs each view with an
        // entry of the score format array.
        target.skinScoreTextViews = butterknife.ButterKnife.Finder.listOf((android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews"));
    }

    /**
     * Clears exactly the fields that inject set, including the list, so the holder no longer
     * references the row's views.
     */
    public static void reset(com.sylato.personal.bbs.TopicListAdapter.BBSViewHolder target) {
        target.mImageView = null;
        target.mAvatarImageView = null;
        target.mTitleTextView = null;
        target.mEffectTextView = null;
        target.mTypeTextView = null;
        target.mTimeTextView = null;
        target.mVisitsTextView = null;
        target.mPostTextView = null;
        target.mNickTextView = null;
        target.mSkinTextView = null;
        target.mAgeTextView = null;
        target.mOfficialImageView = null;
        target.mTimeBar = null;
        target.mContentArea = null;
        target.mLayoutSkinScore = null;
        target.mXiaoPTitle = null;
        target.mTvTypeV2 = null;
        target.skinScoreTextViews = null;
    }
}
