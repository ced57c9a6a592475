package com.sylato.personal.testskin;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestHistoryDetailActivity$$ViewInjector {
    /**
     * Binds the activity's views. Every id is required, so a layout without one of them fails here
     * instead of later.
     */
    public static void inject(ButterKnife.Finder finder, final TestHistoryDetailActivity target, Object source) {
        target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvScoreTitle = (TextView) finder.findRequiredView(source, R.id.tv_score_title, "field 'mTvScoreTitle'");
        target.mTvScore = (TextView) finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
        target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_score, "field 'mRatingBar'");
        target.mTvPercent = (TextView) finder.findRequiredView(source, R.id.tv_percent, "field 'mTvPercent'");
        target.mIvOrigin = (ImageView) finder.findRequiredView(source, R.id.iv_origin, "field 'mIvOrigin'");
        target.mIvProcess = (ImageView) finder.findRequiredView(source, R.id.iv_process, "field 'mIvProcess'");
        // Each tab gets its own listener, but all of them call the same onTabClick.
        finder.findRequiredView(source, R.id.tv_tab_1, "method 'onTabClick'").setOnClickListener(new TestHistoryDetailActivity$$ViewInjector$1(target));
        finder.findRequiredView(source, R.id.tv_tab_2, "method 'onTabClick'").setOnClickListener(new TestHistoryDetailActivity$$ViewInjector$2(target));
        finder.findRequiredView(source, R.id.tv_tab_3, "method 'onTabClick'").setOnClickListener(new TestHistoryDetailActivity$$ViewInjector$3(target));
        finder.findRequiredView(source, R.id.tv_tab_4, "method 'onTabClick'").setOnClickListener(new TestHistoryDetailActivity$$ViewInjector$4(target));
        finder.findRequiredView(source, R.id.tv_tab_5, "method 'onTabClick'").setOnClickListener(new TestHistoryDetailActivity$$ViewInjector$5(target));
        // The list order, tab_1 to tab_5, defines the index that showScore uses for labels,
        // scores, ranks and photos.
        target.tabViews = ButterKnife.Finder.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.tv_tab_1, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_2, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_3, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_4, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_5, "mTabTextViews")});
    }

    /**
     * Clears the view fields only. The click listeners stay attached to the views.
     */
    public static void reset(TestHistoryDetailActivity target) {
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvScoreTitle = null;
        target.mTvScore = null;
        target.mRatingBar = null;
        target.mTvPercent = null;
        target.mIvOrigin = null;
        target.mIvProcess = null;
        target.tabViews = null;
    }
}
