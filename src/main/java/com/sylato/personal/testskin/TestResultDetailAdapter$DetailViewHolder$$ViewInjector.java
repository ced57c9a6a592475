/*
 * Binds each view field of DetailViewHolder by looking up its layout id through the given
 * ButterKnife finder, then clears them again. inject casts each found view to the field's declared
 * type. reset sets every field back to null so the holder stops referencing the views.
 */
package com.sylato.personal.testskin;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestResultDetailAdapter$DetailViewHolder$$ViewInjector {
	/**
	 * The source is the root view handed to the holder constructor. findRequiredView fails with an
	 * error naming the field when an id is missing, so the layout must contain all twelve ids.
	 */
	public static void inject(ButterKnife.Finder finder, final TestResultDetailAdapter.DetailViewHolder target, Object source) {
    target.mTvPart = (TextView)finder.findRequiredView(source, R.id.tv_part, "field 'mTvPart'");
    target.mTvTime = (TextView)finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvScore = (TextView)finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mRatingBarScore = (RatingBar)finder.findRequiredView(source, R.id.rating_bar_score, "field 'mRatingBarScore'");
    target.mIvOrigin = (ImageView)finder.findRequiredView(source, R.id.iv_origin, "field 'mIvOrigin'");
    target.mLayoutOrigin = (LinearLayout)finder.findRequiredView(source, R.id.layout_origin, "field 'mLayoutOrigin'");
    target.mIvProcess = (ImageView)finder.findRequiredView(source, R.id.iv_process, "field 'mIvProcess'");
    target.mBtnHistory = (Button)finder.findRequiredView(source, R.id.btn_history, "field 'mBtnHistory'");
    target.mBtnShare = (Button)finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
    target.mTvScoreHint = (TextView)finder.findRequiredView(source, R.id.tv_score_hint, "field 'mTvScoreHint'");
    target.mTvRank = (TextView)finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mBtnCoupon = (Button)finder.findRequiredView(source, R.id.btn_coupon, "field 'mBtnCoupon'");
	}

	/**
	 * After this call every field is null until inject runs again, so the holder must not be bound
	 * in between.
	 */
	public static void reset(TestResultDetailAdapter.DetailViewHolder target) {
    target.mTvPart = null;
    target.mTvTime = null;
    target.mTvScore = null;
    target.mRatingBarScore = null;
    target.mIvOrigin = null;
    target.mLayoutOrigin = null;
    target.mIvProcess = null;
    target.mBtnHistory = null;
    target.mBtnShare = null;
    target.mTvScoreHint = null;
    target.mTvRank = null;
    target.mBtnCoupon = null;
	}
}
