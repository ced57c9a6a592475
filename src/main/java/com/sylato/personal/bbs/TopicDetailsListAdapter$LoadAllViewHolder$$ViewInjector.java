/*
 * Looks up the single text view of the load-all row by id and stores it in the holder's field.
 * reset sets that field back to null.
 */
package com.sylato.personal.bbs;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TopicDetailsListAdapter$LoadAllViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicDetailsListAdapter.LoadAllViewHolder target, Object source) {
    target.mTvAllComment = (TextView) finder.findRequiredView(source, R.id.tv_all_comment, "field 'mTvAllComment'");
  }

  public static void reset(TopicDetailsListAdapter.LoadAllViewHolder target) {
    target.mTvAllComment = null;
  }
}
