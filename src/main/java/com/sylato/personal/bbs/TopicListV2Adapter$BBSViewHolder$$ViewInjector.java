/*
 * Connects each view field of TopicListV2Adapter.BBSViewHolder to the view with the matching
 * resource id under a given source, and clears those fields again. inject must run before any
 * holder code reads the fields. reset sets every field back to null, including both lists, so the
 * holder must be injected again before it can bind. The order of ids in each list fixes the index
 * that holder code uses to reach a view.
 */
package com.sylato.personal.bbs;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TopicListV2Adapter$BBSViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the quoted
   * description when the id is absent under source, so a layout missing any of these ids cannot be
   * bound at all. Plain View fields such as mTimeBar take the result without a cast; the others
   * are cast to their declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.bbs.TopicListV2Adapter.BBSViewHolder target, Object source) {
    target.mImageView = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
    target.mAvatarImageView = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mEffectTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mTypeTextView = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTextView'");
    target.mTimeTextView = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTextView'");
    target.mVisitsTextView = (TextView) finder.findRequiredView(source, R.id.tv_visit, "field 'mVisitsTextView'");
    target.mPostTextView = (TextView) finder.findRequiredView(source, R.id.tv_post, "field 'mPostTextView'");
    target.mTvFrom = (TextView) finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mNickTextView = (TextView) finder.findRequiredView(source, R.id.tv_nick, "field 'mNickTextView'");
    target.mSkinTextView = (TextView) finder.findRequiredView(source, R.id.tv_skin, "field 'mSkinTextView'");
    target.mAgeTextView = (TextView) finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTextView'");
    target.mOfficialImageView = (ImageView) finder.findRequiredView(source, R.id.iv_official, "field 'mOfficialImageView'");
    target.mTimeBar = finder.findRequiredView(source, R.id.layout_time_bar, "field 'mTimeBar'");
    target.mContentArea = finder.findRequiredView(source, R.id.layout_content_area, "field 'mContentArea'");
    target.mLayoutSkinScore = finder.findRequiredView(source, R.id.layout_author_skin_score, "field 'mLayoutSkinScore'");
    target.mXiaoPTitle = (TextView) finder.findRequiredView(source, R.id.tv_xiao_p_title, "field 'mXiaoPTitle'");
    target.mIvLevel = (ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mLayoutImage = (LinearLayout) finder.findRequiredView(source, R.id.layout_image, "field 'mLayoutImage'");
    target.mLayoutText = (LinearLayout) finder.findRequiredView(source, R.id.layout_text, "field 'mLayoutText'");
    target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    // Indexes 0 to 4 hold tv_skin_score_1 to tv_skin_score_5 in that order; bindTopic writes the
    // author's i-th skin score into element i, so reordering these ids moves scores between slots.
    target.skinScoreTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews")
    );
    // Three image slots in order, iv_image_1 to iv_image_3; bindTopic shows the first min(image
    // count, 3) of them, so the size of this list caps how many thumbnails a row shows.
    target.imageViews = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.iv_image_1, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_2, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_3, "mIvImages")
    );
  }

  /**
   * Drops the holder's references to its views; after this, any bind on the holder would reach
   * null fields until inject runs again.
   */
  public static void reset(com.sylato.personal.bbs.TopicListV2Adapter.BBSViewHolder target) {
    target.mImageView = null;
    target.mAvatarImageView = null;
    target.mTitleTextView = null;
    target.mEffectTextView = null;
    target.mTypeTextView = null;
    target.mTimeTextView = null;
    target.mVisitsTextView = null;
    target.mPostTextView = null;
    target.mTvFrom = null;
    target.mNickTextView = null;
    target.mSkinTextView = null;
    target.mAgeTextView = null;
    target.mOfficialImageView = null;
    target.mTimeBar = null;
    target.mContentArea = null;
    target.mLayoutSkinScore = null;
    target.mXiaoPTitle = null;
    target.mIvLevel = null;
    target.mLayoutImage = null;
    target.mLayoutText = null;
    target.mTvContent = null;
    target.skinScoreTextViews = null;
    target.imageViews = null;
  }
}
