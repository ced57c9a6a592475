/*
 * Binds the six row views of a RoomAdapter.ViewHolder from a source view, and clears them again.
 * inject looks up each view by its id and casts it to ImageView or TextView. reset sets all six
 * fields back to null.
 */
package com.sylato.personal.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class RoomAdapter$ViewHolder$$ViewInjector {
  /**
   * The last argument of each findRequiredView call names the field, and ButterKnife uses it in
   * the error it raises when that id is not found in the source.
   */
  public static void inject(ButterKnife.Finder finder, final RoomAdapter.ViewHolder target, Object source) {
    target.mIvAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mIvUnread = (ImageView) finder.findRequiredView(source, R.id.iv_unread, "field 'mIvUnread'");
    target.mTvDescription = (TextView) finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvUserNum = (TextView) finder.findRequiredView(source, R.id.tv_user_num, "field 'mTvUserNum'");
    target.mIvAdd = (ImageView) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
  }

  public static void reset(RoomAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mIvUnread = null;
    target.mTvDescription = null;
    target.mTvUserNum = null;
    target.mIvAdd = null;
  }
}
