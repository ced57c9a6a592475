/*
 * Binds HomeFragment's view fields to views found by id in a given source, and clears those fields
 * again. inject looks up each id through the ButterKnife finder, casts the view to the field's
 * type and stores it on the target. The score and dot views are gathered into lists in a fixed
 * order, and HomeFragment reads those lists by index. reset sets every field that inject wrote
 * back to null.
 */
package com.sylato.personal.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.sylato.personal.widget.LoopViewPager;
import com.sylato.personal.widget.ScoreCompareView;

public class HomeFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted string names the
   * field in that error, so one missing id stops the whole injection and leaves later fields
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    target.mTvPercent = (TextView) finder.findRequiredView(source, R.id.tv_percent, "field 'mTvPercent'");
    target.mTvResultHint = (TextView) finder.findRequiredView(source, R.id.tv_result_hint, "field 'mTvResultHint'");
    target.mIvStartTest = (ImageView) finder.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest'");
    target.mLayoutUnloginTopBar = (RelativeLayout) finder.findRequiredView(source, R.id.layout_unlogin_top_bar_activity_ing, "field 'mLayoutUnloginTopBar'");
    target.mIvUnloginVedio = (ImageView) finder.findRequiredView(source, R.id.iv_unlogin_header_vedio, "field 'mIvUnloginVedio'");
    target.mIvUnloginTest = (ImageView) finder.findRequiredView(source, R.id.iv_unlogin_header_test, "field 'mIvUnloginTest'");
    target.mLayoutUnloginTopBarFinished = (RelativeLayout) finder.findRequiredView(source, R.id.layout_unlogin_top_bar_activity_finished, "field 'mLayoutUnloginTopBarFinished'");
    target.mIvUnloginVedioFinished = (ImageView) finder.findRequiredView(source, R.id.iv_unlogin_header_vedio_finished, "field 'mIvUnloginVedioFinished'");
    target.mIvUnloginTestFinished = (ImageView) finder.findRequiredView(source, R.id.iv_unlogin_header_test_finished, "field 'mIvUnloginTestFinished'");
    target.mLayoutHeaderPicture = (LinearLayout) finder.findRequiredView(source, R.id.layout_header_picture, "field 'mLayoutHeaderPicture'");
    target.mIvHeader = (ImageView) finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mVpBanner = (LoopViewPager) finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mTvBannerTitle = (TextView) finder.findRequiredView(source, R.id.tv_banner_title, "field 'mTvBannerTitle'");
    target.mIv_topicvp = (ImageView) finder.findRequiredView(source, R.id.iv_topicvp, "field 'mIv_topicvp'");
    // The position of each id in this list sets its index, and applySkinScores pairs
    // scoreViews.get(i) with skinNames[i], so reordering these ids changes which score each view
    // shows.
    target.scoreViews = ButterKnife.Finder.listOf(
        (ScoreCompareView) finder.findRequiredView(source, R.id.score_meibai, "mScoreCompareViews"), 
        (ScoreCompareView) finder.findRequiredView(source, R.id.score_shuirun, "mScoreCompareViews"), 
        (ScoreCompareView) finder.findRequiredView(source, R.id.score_junyun, "mScoreCompareViews"), 
        (ScoreCompareView) finder.findRequiredView(source, R.id.score_jinzhi, "mScoreCompareViews"), 
        (ScoreCompareView) finder.findRequiredView(source, R.id.score_seban, "mScoreCompareViews")
    );
    // Dot i is made visible for banner image i and is highlighted by selectBannerDot(i) when pager
    // page i is selected, so this order must follow the banner pages.
    target.bannerDots = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.view_banner_dot_1, "mViewBannerDots"), 
        finder.findRequiredView(source, R.id.view_banner_dot_2, "mViewBannerDots"), 
        finder.findRequiredView(source, R.id.view_banner_dot_3, "mViewBannerDots"), 
        finder.findRequiredView(source, R.id.view_banner_dot_4, "mViewBannerDots"), 
        finder.findRequiredView(source, R.id.view_banner_dot_5, "mViewBannerDots")
    );
  }

  /**
   * Drops every reference inject stored, including both lists, so the fragment no longer holds
   * these views; any later read of these fields gets null until inject runs again.
   */
  public static void reset(HomeFragment target) {
    target.mTvPercent = null;
    target.mTvResultHint = null;
    target.mIvStartTest = null;
    target.mLayoutUnloginTopBar = null;
    target.mIvUnloginVedio = null;
    target.mIvUnloginTest = null;
    target.mLayoutUnloginTopBarFinished = null;
    target.mIvUnloginVedioFinished = null;
    target.mIvUnloginTestFinished = null;
    target.mLayoutHeaderPicture = null;
    target.mIvHeader = null;
    target.mVpBanner = null;
    target.mTvBannerTitle = null;
    target.mIv_topicvp = null;
    target.scoreViews = null;
    target.bannerDots = null;
  }
}
