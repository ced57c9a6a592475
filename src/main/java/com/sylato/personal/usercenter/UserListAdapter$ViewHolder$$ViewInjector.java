/*
 * Binds each view field of the list-row holder to the view with the matching id inside a given
 * source, and clears those fields again. inject looks up every id through the finder and casts the
 * result to the field's type. It also gathers the five skin-score text views into one list. reset
 * nulls the same fields so the holder stops referring to the row's views. inject must run before
 * UserListAdapter.bindView reads any of these fields.
 */
package com.sylato.personal.usercenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is a required one. The quoted string names the field in the error the finder
   * raises when that id is not present in source.
   */
  public static void inject(ButterKnife.Finder finder, final UserListAdapter.ViewHolder target, Object source) {
    target.mIvAvatar = (CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvNick = (TextView) finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvSkin = (TextView) finder.findRequiredView(source, R.id.tv_skin, "field 'mTvSkin'");
    target.mTvAge = (TextView) finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mLayoutAuthorData = (LinearLayout) finder.findRequiredView(source, R.id.layout_author_data, "field 'mLayoutAuthorData'");
    target.mTvMessage = (TextView) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mLayoutAuthor = (RelativeLayout) finder.findRequiredView(source, R.id.layout_author, "field 'mLayoutAuthor'");
    target.mTvCommentNum = (TextView) finder.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum'");
    target.mTvTopicNum = (TextView) finder.findRequiredView(source, R.id.tv_topic_num, "field 'mTvTopicNum'");
    target.mTvFollowNum = (TextView) finder.findRequiredView(source, R.id.tv_follow_num, "field 'mTvFollowNum'");
    target.mTvFansNum = (TextView) finder.findRequiredView(source, R.id.tv_fans_num, "field 'mTvFansNum'");
    // No cast is applied here or on the next field, because both fields are declared as plain
    // View.
    target.mCountInfoLayout = finder.findRequiredView(source, R.id.layout_count_info, "field 'mCountInfoLayout'");
    target.mLayoutSkinScore = finder.findRequiredView(source, R.id.layout_author_skin_score, "field 'mLayoutSkinScore'");
    target.mTvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mIvAttentionOption = (ImageView) finder.findRequiredView(source, R.id.iv_attention_option, "field 'mIvAttentionOption'");
    // The list follows the id order 1 to 5. bindView writes the i-th skin score into the i-th
    // entry, so that order decides which view shows which score.
    target.skinScoreViews = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews")
    });
  }

  /**
   * Nulls exactly the fields that inject sets, including the score list, so nothing keeps a
   * reference to the row's views.
   */
  public static void reset(UserListAdapter.ViewHolder target) {
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvSkin = null;
    target.mTvAge = null;
    target.mLayoutAuthorData = null;
    target.mTvMessage = null;
    target.mLayoutAuthor = null;
    target.mTvCommentNum = null;
    target.mTvTopicNum = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.mCountInfoLayout = null;
    target.mLayoutSkinScore = null;
    target.mTvTime = null;
    target.mIvAttentionOption = null;
    target.skinScoreViews = null;
  }
}
