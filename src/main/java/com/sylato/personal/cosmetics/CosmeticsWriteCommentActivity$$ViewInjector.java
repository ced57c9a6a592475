/*
 * Binds CosmeticsWriteCommentActivity to its layout: inject looks up the rating bar, text field
 * and image view, attaches click listeners and collects the five rate labels into a list, and
 * reset drops those field references. Each required lookup fails with an error naming the field or
 * method if the id is missing. Five listener classes forward clicks on the rate labels to the
 * single onClickRate, passing the clicked view so the activity can tell the labels apart. A sixth
 * forwards the insert-picture click to onClickInsertPicture.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class CosmeticsWriteCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CosmeticsWriteCommentActivity target, Object source) {
    target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mEditText = (EditText) finder.findRequiredView(source, R.id.ed_content, "field 'mEditText'");
    target.mImageView = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
    View view;
    // The description string is used only in the error raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_rate_1, "method 'onClickRate'");
    view.setOnClickListener(new TvRate1Click(target));
    view = finder.findRequiredView(source, R.id.tv_rate_2, "method 'onClickRate'");
    view.setOnClickListener(new TvRate2Click(target));
    view = finder.findRequiredView(source, R.id.tv_rate_3, "method 'onClickRate'");
    view.setOnClickListener(new TvRate3Click(target));
    view = finder.findRequiredView(source, R.id.tv_rate_4, "method 'onClickRate'");
    view.setOnClickListener(new TvRate4Click(target));
    view = finder.findRequiredView(source, R.id.tv_rate_5, "method 'onClickRate'");
    view.setOnClickListener(new TvRate5Click(target));
    view = finder.findRequiredView(source, R.id.vi_insert_picture, "method 'onClickInsertPicture'");
    view.setOnClickListener(new ViInsertPictureClick(target));
    // The list order, tv_rate_1 first, is the order in which onCreate assigns label texts and
    // submitComment scans for a selection.
    target.mRateTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_rate_1, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_2, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_3, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_4, "mRateTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_rate_5, "mRateTextViews"));
  }

  /**
   * Clears only the four field references; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(CosmeticsWriteCommentActivity target) {
    target.mRatingBar = null;
    target.mEditText = null;
    target.mImageView = null;
    target.mRateTextViews = null;
  }

  /**
   * Holds the activity and hands the clicked view to onClickRate, which toggles that view's
   * selected state; TvRate2Click through TvRate5Click do the same for their own labels.
   */
  static final class TvRate1Click implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    TvRate1Click(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickRate(view);
    }

  }

  static final class TvRate2Click implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    TvRate2Click(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickRate(view);
    }

  }

  static final class TvRate3Click implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    TvRate3Click(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickRate(view);
    }

  }

  static final class TvRate4Click implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    TvRate4Click(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickRate(view);
    }

  }

  static final class TvRate5Click implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    TvRate5Click(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickRate(view);
    }

  }

  /**
   * Unlike the rate listeners, this drops the clicked view and calls onClickInsertPicture with no
   * argument.
   */
  static final class ViInsertPictureClick implements View.OnClickListener {
    final CosmeticsWriteCommentActivity activity;

    ViInsertPictureClick(CosmeticsWriteCommentActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onClickInsertPicture();
    }

  }
}
