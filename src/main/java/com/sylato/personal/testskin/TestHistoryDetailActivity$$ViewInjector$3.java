package com.sylato.personal.testskin;

import android.view.View;

/**
 * Forwards clicks on the third tab to onTabClick. It holds the activity.
 */
final class TestHistoryDetailActivity$$ViewInjector$3 implements View.OnClickListener {
    final TestHistoryDetailActivity val$target;

    TestHistoryDetailActivity$$ViewInjector$3(TestHistoryDetailActivity activity) {
        this.val$target = activity;
    }

    @Override
    public void onClick(View view) {
        val$target.onTabClick(view);
    }
}
