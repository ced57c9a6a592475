/*
 * Binds the eight views of one comment row to a CosmeticCommentsAdapter.ViewHolder by looking each
 * id up in source and casting it to the field type. reset nulls the same fields afterwards.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CosmeticCommentsAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the comment row layout must contain all eight ids. It shares
   * rating_bar_item_cosmetic and iv_image with the detail layout, but each holder searches only
   * its own inflated row.
   */
  public static void inject(ButterKnife.Finder finder, final CosmeticCommentsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_skin, "field 'mTvSkin'");
    target.mTvSkin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'mTvRating'");
    target.mTvRating = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
  }

  /**
   * Drops the references to the row's views; the holder cannot be bound again until inject runs.
   */
  public static void reset(CosmeticCommentsAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvSkin = null;
    target.mTvAge = null;
    target.mRatingBar = null;
    target.mTvRating = null;
    target.mTvContent = null;
    target.mIvImage = null;
  }
}
