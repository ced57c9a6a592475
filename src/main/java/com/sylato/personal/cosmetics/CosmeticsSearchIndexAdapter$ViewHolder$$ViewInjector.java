/*
 * Binds the title view of a search type row to the holder's mTvTitle by id, failing if the row
 * lacks it; reset sets the field back to null.
 */
package com.sylato.personal.cosmetics;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class CosmeticsSearchIndexAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CosmeticsSearchIndexAdapter.ViewHolder target, Object source) {
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTvTitle'");
  }

  public static void reset(CosmeticsSearchIndexAdapter.ViewHolder target) {
    target.mTvTitle = null;
  }
}
