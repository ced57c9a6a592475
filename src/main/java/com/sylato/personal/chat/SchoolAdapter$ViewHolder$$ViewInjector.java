/*
 * Binds the row views of the school list item layout onto a SchoolAdapter.ViewHolder and clears
 * them again. inject looks up each id in source through the finder and stores the cast view in the
 * matching holder field, and reset nulls the same five fields.
 */
package com.sylato.personal.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class SchoolAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchoolAdapter.ViewHolder target, Object source) {
    target.mIvAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvDescription = (TextView) finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mIvAdd = (ImageView) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
    // The seven thumbnail views are gathered in id order iv_image_1 to iv_image_7, so
    // SchoolAdapter's index i maps to iv_image_(i+1); an absent id fails the whole bind.
    target.mIvImages = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.iv_image_1, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_2, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_3, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_4, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_5, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_6, "mIvImages"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_image_7, "mIvImages"));
  }

  public static void reset(SchoolAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mIvAdd = null;
    target.mIvImages = null;
  }
}
