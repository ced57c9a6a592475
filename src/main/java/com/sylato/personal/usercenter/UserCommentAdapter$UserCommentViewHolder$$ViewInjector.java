/*
 * Looks up the seven views of a cosmetic list row in source and stores them in the matching fields
 * of a UserCommentViewHolder. reset sets every one of those fields back to null.
 */
package com.sylato.personal.usercenter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class UserCommentAdapter$UserCommentViewHolder$$ViewInjector
{
    /**
     * Each id must be present in the row layout UserCommentAdapter inflates, because
     * findRequiredView fails on a missing view rather than leaving the field null. The quoted
     * field name is only used to describe the failure.
     */
    public static void inject(ButterKnife.Finder finder, final UserCommentAdapter.UserCommentViewHolder target, Object source)
    {
        target.mThumbnailsImageView = (ImageView) finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails,
                "field 'mThumbnailsImageView'");
        target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title,
                "field 'mTitleTextView'");
        target.mEffectTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect,
                "field 'mEffectTextView'");
        target.mPriceTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_price,
                "field 'mPriceTextView'");
        target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_item_cosmetic,
                "field 'mRatingBar'");
        target.mRateTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_rate,
                "field 'mRateTextView'");
        target.mCommentTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_my_comment,
                "field 'mCommentTextView'");
    }

    /**
     * Drops the holder's view references without touching the views themselves.
     */
    public static void reset(UserCommentAdapter.UserCommentViewHolder target)
    {
        target.mThumbnailsImageView = null;
        target.mTitleTextView = null;
        target.mEffectTextView = null;
        target.mPriceTextView = null;
        target.mRatingBar = null;
        target.mRateTextView = null;
        target.mCommentTextView = null;
    }
}
