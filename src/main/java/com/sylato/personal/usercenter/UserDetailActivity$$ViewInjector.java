/*
 * Binds the views of a UserDetailActivity layout to the activity's fields and wires four click
 * listeners to its handler methods. inject looks up each view by resource id through the Finder,
 * casts it to the field's type and stores it. The string passed with each lookup names the field
 * in the error raised when an id is missing. The message, fans, follow-count and follow-icon views
 * also get a listener object that holds the activity and forwards each click to one no-argument
 * method. reset nulls every field that inject sets but leaves the listeners attached to the views.
 */
package com.sylato.personal.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.viewpagerindicator.TabPageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailActivity$$ViewInjector {
  /**
   * source is what the Finder searches, which is the activity itself when
   * UserDetailActivity.onCreate calls ButterKnife.inject(this). The lookups must run after the
   * content view is set. Their order does not matter, because each writes a separate field.
   */
  public static void inject(ButterKnife.Finder finder, final UserDetailActivity target, Object source) {
    View view;
    target.mIvAvatar = (CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvUserName = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mLayoutAvatar = (LinearLayout) finder.findRequiredView(source, R.id.layout_avatar, "field 'mLayoutAvatar'");
    // The found view is kept in a local so that the same instance is stored in the field and gets
    // the listener. A failed lookup aborts before any listener is set.
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onMessageClick'");
    target.mTvMessage = (TextView) view;
    view.setOnClickListener(
      new TvMessageClick(target)
    );
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans' and method 'onClickFans'");
    target.mTvFans = (TextView) view;
    view.setOnClickListener(
      new TvFansClick(target)
    );
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClickFollows'");
    target.mTvFollow = (TextView) view;
    view.setOnClickListener(
      new TvFollowClick(target)
    );
    target.mLayoutUserTop = (RelativeLayout) finder.findRequiredView(source, R.id.layout_user_top, "field 'mLayoutUserTop'");
    target.mLayoutUserTopWrapper = (FrameLayout) finder.findRequiredView(source, R.id.layout_user_top_wrapper, "field 'mLayoutUserTopWrapper'");
    target.mIndicator = (TabPageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    // There is no cast here because the field is a plain View, so any view type with this id is
    // accepted.
    target.mLayoutSkinScore = finder.findRequiredView(source, R.id.layout_author_skin_score, "field 'mLayoutSkinScore'");
    view = finder.findRequiredView(source, R.id.iv_user_follow, "field 'mIvFollow' and method 'onFollowClick'");
    target.mIvFollow = (ImageView) view;
    view.setOnClickListener(
      new IvUserFollowClick(target)
    );
    target.mTvGetExp = (TextView) finder.findRequiredView(source, R.id.tv_get_exp, "field 'mTvGetExp'");
    target.mIvSign = (ImageView) finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign'");
    target.mTvExp = (TextView) finder.findRequiredView(source, R.id.tv_exp, "field 'mTvExp'");
    target.mIvLevel = (ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mTvLevel = (TextView) finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvCoin = (TextView) finder.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin'");
    target.mTvShowCoin = (TextView) finder.findRequiredView(source, R.id.tv_show_coin, "field 'mTvShowCoin'");
    // Collects the five skin-score TextViews into one list in id order 1 to 5, so list index i
    // matches score index i in bindAuthor. Every one of them is required.
    target.mSkinScoreTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_1, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_2, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_3, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_4, "mSkinScoreTextViews"), 
        (TextView) finder.findRequiredView(source, R.id.tv_skin_score_5, "mSkinScoreTextViews")
    );
  }

  /**
   * Clears the activity's view references. The listeners attached in inject stay on the views and
   * still hold the activity.
   */
  public static void reset(UserDetailActivity target) {
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mLayoutAvatar = null;
    target.mTvMessage = null;
    target.mTvFans = null;
    target.mTvFollow = null;
    target.mLayoutUserTop = null;
    target.mLayoutUserTopWrapper = null;
    target.mIndicator = null;
    target.mPager = null;
    target.mLayoutSkinScore = null;
    target.mIvFollow = null;
    target.mTvGetExp = null;
    target.mIvSign = null;
    target.mTvExp = null;
    target.mIvLevel = null;
    target.mTvLevel = null;
    target.mTvCoin = null;
    target.mTvShowCoin = null;
    target.mSkinScoreTextViews = null;
  }

  /**
   * Each click class keeps the activity in a final field and ignores the clicked view, so the
   * handler always runs on the activity the listener was built with.
   */
  static final class TvMessageClick implements View.OnClickListener {
    final UserDetailActivity activity;

  TvMessageClick(UserDetailActivity activity) {
  this.activity = activity;
  }

    @Override public void onClick(View p0) {
      activity.onMessageClick();
    }
  }

  /**
   * Forwards clicks on the fans count to onClickFans, which opens the fans list for mAuthor's uid.
   */
  static final class TvFansClick implements View.OnClickListener {
    final UserDetailActivity activity;

  TvFansClick(UserDetailActivity activity) {
  this.activity = activity;
  }

    @Override public void onClick(View p0) {
      activity.onClickFans();
    }
  }

  /**
   * Forwards clicks on the follow count to onClickFollows, which opens the follows list for
   * mAuthor's uid.
   */
  static final class TvFollowClick implements View.OnClickListener {
    final UserDetailActivity activity;

  TvFollowClick(UserDetailActivity activity) {
  this.activity = activity;
  }

    @Override public void onClick(View p0) {
      activity.onClickFollows();
    }
  }

  /**
   * Forwards clicks on the follow icon to onFollowClick, which follows or unfollows depending on
   * mAuthor's current attention flag.
   */
  static final class IvUserFollowClick implements View.OnClickListener {
    final UserDetailActivity activity;

  IvUserFollowClick(UserDetailActivity activity) {
  this.activity = activity;
  }

    @Override public void onClick(View p0) {
      activity.onFollowClick();
    }
  }
}
