/*
 * Binds the six row views of a cosmetic list item to the holder's fields by id, each lookup being
 * required so a missing view fails with the field name in the message. reset sets all six fields
 * back to null.
 */
package com.sylato.personal.cosmetics;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class CosmeticsListAdapter$CosmeticViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CosmeticsListAdapter.CosmeticViewHolder target, Object source) {
    // Each cast must match the widget type of that id in the row layout, otherwise a
    // ClassCastException is thrown here.
    target.mThumbnailsImageView = (ImageView) finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mEffectTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mPriceTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRateTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'");
  }

  /**
   * Releases the view references; it touches only the fields, not the views themselves.
   */
  public static void reset(CosmeticsListAdapter.CosmeticViewHolder target) {
    target.mThumbnailsImageView = null;
    target.mTitleTextView = null;
    target.mEffectTextView = null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView = null;
  }
}
