/*
 * Binds the views of one detail header row to the fields of a
 * CosmeticCommentsAdapter.DetailViewHolder, and clears them again. inject looks up each view by
 * resource id inside source through the ButterKnife finder, casts it and stores it in the matching
 * holder field. Groups of related views go into ordered lists. reset nulls every field that inject
 * set, so the holder stops referencing the views.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sylato.personal.R;
import com.sylato.personal.widget.CosmeticScoreView;

public class CosmeticCommentsAdapter$DetailViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when a view id is missing from source, so source must be inflated from
   * a layout that contains every id below. Each cast assumes the layout declares that view with a
   * compatible class.
   */
  public static void inject(ButterKnife.Finder finder, final CosmeticCommentsAdapter.DetailViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mCommentRatingBar'");
    target.mCommentRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mCommentCountTextView'");
    target.mCommentCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_like, "field 'mLikeButton'");
    target.mLikeButton = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_write_comment, "field 'mWriteCommentButton'");
    target.mWriteCommentButton = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTextView'");
    target.mInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'");
    target.mTvBuy = (TextView) view;
    // List order follows the ids, so index 0 is age_progress_1 and index 5 is age_progress_6.
    // DetailViewHolder.bind writes the i-th age value into the i-th bar, so reordering these ids
    // changes which value each bar shows.
    target.ageProgressBars = ButterKnife.Finder.listOf(new NumberProgressBar[]{
      (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_1, "mAgeTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_2, "mAgeTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_3, "mAgeTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_4, "mAgeTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_5, "mAgeTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.age_progress_6, "mAgeTextViews")
    });
    // Five skin bars, in id order: index i receives the i-th skin value from the detail result
    // during binding.
    target.skinProgressBars = ButterKnife.Finder.listOf(new NumberProgressBar[]{
      (NumberProgressBar) finder.findRequiredView(source, R.id.skin_progress_1, "mSkinTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.skin_progress_2, "mSkinTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.skin_progress_3, "mSkinTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.skin_progress_4, "mSkinTextViews"),
        (NumberProgressBar) finder.findRequiredView(source, R.id.skin_progress_5, "mSkinTextViews")
    });
    // Five rate labels, in id order; bind pairs index i with the i-th label string and the i-th
    // judge percentage.
    target.rateTextViews = ButterKnife.Finder.listOf(new TextView[]{
      (TextView) finder.findRequiredView(source, R.id.tv_rate_1, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_2, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_3, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_4, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_5, "mRateTextViews")
    });
    // Five score views, in id order; bind passes the i-th score percentage to index i.
    target.scoreViews = ButterKnife.Finder.listOf(new CosmeticScoreView[]{
      (CosmeticScoreView) finder.findRequiredView(source, R.id.score_1, "mScoreViews"),
        (CosmeticScoreView) finder.findRequiredView(source, R.id.score_2, "mScoreViews"),
        (CosmeticScoreView) finder.findRequiredView(source, R.id.score_3, "mScoreViews"),
        (CosmeticScoreView) finder.findRequiredView(source, R.id.score_4, "mScoreViews"),
        (CosmeticScoreView) finder.findRequiredView(source, R.id.score_5, "mScoreViews")
    });
  }

  /**
   * Clears all thirteen references set by inject, the four lists included. Calling bind on the
   * holder after this would dereference null fields.
   */
  public static void reset(CosmeticCommentsAdapter.DetailViewHolder target) {
    target.mTitleTextView = null;
    target.mImageView = null;
    target.mPriceTextView = null;
    target.mCommentRatingBar = null;
    target.mCommentCountTextView = null;
    target.mLikeButton = null;
    target.mWriteCommentButton = null;
    target.mInfoTextView = null;
    target.mTvBuy = null;
    target.ageProgressBars = null;
    target.skinProgressBars = null;
    target.rateTextViews = null;
    target.scoreViews = null;
  }
}
