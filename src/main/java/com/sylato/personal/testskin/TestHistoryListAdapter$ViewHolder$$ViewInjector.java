/*
 * Fills and clears the three row views of TestHistoryListAdapter.ViewHolder by resource id. A row
 * layout lacking any of the ids fails at inject time, and reset leaves the holder's fields null
 * until inject runs again.
 */
package com.sylato.personal.testskin;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestHistoryListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TestHistoryListAdapter.ViewHolder target, Object source) {
        target.mTvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mIvArrow = (ImageView) finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
        target.mIvDot = (ImageView) finder.findRequiredView(source, R.id.iv_dot, "field 'mIvDot'");
    }

    public static void reset(TestHistoryListAdapter.ViewHolder target) {
        target.mTvTime = null;
        target.mIvArrow = null;
        target.mIvDot = null;
    }
}
