/*
 * Fills every view field of a topic or comment row holder from an inflated row, and clears those
 * fields again. inject runs once per holder against its row view, looking up each view by its
 * layout id and casting it to the field's type. The five skin score views are gathered into one
 * list whose order matches their ids. reset undoes inject field by field, so the holder keeps no
 * reference to the views afterwards.
 */
package com.sylato.personal.bbs;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TopicDetailsListAdapter$TopicDetailViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any one of these ids makes
   * injection fail. The quoted string names the field in that failure message. Casts follow the
   * field types declared on the holder, so an id bound to a view of another class fails with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final TopicDetailsListAdapter.TopicDetailViewHolder target, Object source) {
    target.mAvatarImageView = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
    target.mNickTextView = (TextView) finder.findRequiredView(source, R.id.tv_nick, "field 'mNickTextView'");
    target.mSkinTextView = (TextView) finder.findRequiredView(source, R.id.tv_skin, "field 'mSkinTextView'");
    target.mAgeTextView = (TextView) finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTextView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.tv_topic_title, "field 'mTitleTextView'");
    target.mImageView = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
    target.mContentTextView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mContentTextView'");
    target.mTimeTextView = (TextView) finder.findRequiredView(source, R.id.tv_topic_detial_item_time, "field 'mTimeTextView'");
    target.mVisitsTextView = (TextView) finder.findRequiredView(source, R.id.tv_visits, "field 'mVisitsTextView'");
    target.mPostsTextView = (TextView) finder.findRequiredView(source, R.id.tv_posts, "field 'mPostsTextView'");
    target.mLikeImageView = (ImageView) finder.findRequiredView(source, R.id.iv_like, "field 'mLikeImageView'");
    target.mReplyImageView = (ImageView) finder.findRequiredView(source, R.id.iv_reply, "field 'mReplyImageView'");
    target.mLikeCountTextView = (TextView) finder.findRequiredView(source, R.id.tv_like_count, "field 'mLikeCountTextView'");
    // No cast is needed here or for the cosmetic layout, because both fields are declared as plain
    // View on the holder.
    target.mLayoutAuthor = finder.findRequiredView(source, R.id.layout_author, "field 'mLayoutAuthor'");
    target.mCommentsLayout = (LinearLayout) finder.findRequiredView(source, R.id.layout_comments, "field 'mCommentsLayout'");
    target.mTvGop = (TextView) finder.findRequiredView(source, R.id.tv_gop, "field 'mTvGop'");
    target.mImageGridView = (GridView) finder.findRequiredView(source, R.id.grid_image, "field 'mImageGridView'");
    target.mLayoutCosmetic = finder.findRequiredView(source, R.id.layout_cosmetic, "field 'mLayoutCosmetic'");
    target.mThumbnailsImageView = (ImageView) finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'");
    target.mTvCosmeticTitle = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTvCosmeticTitle'");
    target.mEffectTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mPriceTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRateTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'");
    // The list keeps id order 1 to 5. bind relies on this when it writes skin score i into list
    // entry i. All five entries share one description string, so a failure message doesn't say
    // which score view was missing.
    target.skinScoreTextViews = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews")});
  }

  /**
   * Every field that inject sets, including the skin score list, is set to null here. A holder
   * used after reset would throw NullPointerException on its first view access.
   */
  public static void reset(TopicDetailsListAdapter.TopicDetailViewHolder target) {
    target.mAvatarImageView = null;
    target.mNickTextView = null;
    target.mSkinTextView = null;
    target.mAgeTextView = null;
    target.mTitleTextView = null;
    target.mImageView = null;
    target.mContentTextView = null;
    target.mTimeTextView = null;
    target.mVisitsTextView = null;
    target.mPostsTextView = null;
    target.mLikeImageView = null;
    target.mReplyImageView = null;
    target.mLikeCountTextView = null;
    target.mLayoutAuthor = null;
    target.mCommentsLayout = null;
    target.mTvGop = null;
    target.mImageGridView = null;
    target.mLayoutCosmetic = null;
    target.mThumbnailsImageView = null;
    target.mTvCosmeticTitle = null;
    target.mEffectTextView = null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView = null;
    target.skinScoreTextViews = null;
  }
}
