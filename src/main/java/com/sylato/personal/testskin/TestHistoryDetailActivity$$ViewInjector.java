/*
 * Binds TestHistoryDetailActivity's widgets and tab click handling from its layout, and clears
 * those bindings again. The inject method looks up each view by resource id and writes it into the
 * matching activity field. It attaches one forwarding listener per tab and collects the five tab
 * TextViews into tabViews. The activity's selectTab and showScore read the fields this method
 * fills, so inject must run before them. The reset method nulls the fields but leaves the
 * listeners attached to the views.
 */
package com.sylato.personal.testskin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestHistoryDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails when the id is absent from the source. Its last argument names the
     * field or method that needed the view, for that failure's message.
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
        // All five tabs route to the same onTabClick. The activity tells them apart by view id, so
        // this set of ids must stay in step with the @OnClick ids on the activity.
        finder.findRequiredView(source, R.id.tv_tab_1, "method 'onTabClick'").setOnClickListener(new TvTab1Click(target));
        finder.findRequiredView(source, R.id.tv_tab_2, "method 'onTabClick'").setOnClickListener(new TvTab2Click(target));
        finder.findRequiredView(source, R.id.tv_tab_3, "method 'onTabClick'").setOnClickListener(new TvTab3Click(target));
        finder.findRequiredView(source, R.id.tv_tab_4, "method 'onTabClick'").setOnClickListener(new TvTab4Click(target));
        finder.findRequiredView(source, R.id.tv_tab_5, "method 'onTabClick'").setOnClickListener(new TvTab5Click(target));
        // List order is tab 1 through tab 5. selectTab uses a tab's position here as the index
        // into tabLabels and the record's score, rank and photo lists, so reordering would show
        // the wrong data on a tab.
        target.tabViews = ButterKnife.Finder.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.tv_tab_1, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_2, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_3, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_4, "mTabTextViews"), (TextView) finder.findRequiredView(source, R.id.tv_tab_5, "mTabTextViews")});
    }

    /**
     * Drops the view references, including tabViews. selectTab or showScore called after this
     * would hit null fields.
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

    /**
     * Each of the five listener classes holds the activity and passes the clicked view on
     * unchanged. The activity decides, from the view's id, whether anything changes.
     */
    static final class TvTab1Click implements View.OnClickListener {
        final TestHistoryDetailActivity val$target;

        TvTab1Click(TestHistoryDetailActivity activity) {
            this.val$target = activity;
        }

        @Override
        public void onClick(View view) {
            val$target.onTabClick(view);
        }
    }

    static final class TvTab2Click implements View.OnClickListener {
        final TestHistoryDetailActivity val$target;

        TvTab2Click(TestHistoryDetailActivity activity) {
            this.val$target = activity;
        }

        @Override
        public void onClick(View view) {
            val$target.onTabClick(view);
        }
    }

    static final class TvTab3Click implements View.OnClickListener {
        final TestHistoryDetailActivity val$target;

        TvTab3Click(TestHistoryDetailActivity activity) {
            this.val$target = activity;
        }

        @Override
        public void onClick(View view) {
            val$target.onTabClick(view);
        }
    }

    static final class TvTab4Click implements View.OnClickListener {
        final TestHistoryDetailActivity val$target;

        TvTab4Click(TestHistoryDetailActivity activity) {
            this.val$target = activity;
        }

        @Override
        public void onClick(View view) {
            val$target.onTabClick(view);
        }
    }

    static final class TvTab5Click implements View.OnClickListener {
        final TestHistoryDetailActivity val$target;

        TvTab5Click(TestHistoryDetailActivity activity) {
            this.val$target = activity;
        }

        @Override
        public void onClick(View view) {
            val$target.onTabClick(view);
        }
    }
}
