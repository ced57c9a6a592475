/*
 * Copies the view pager and tab indicator from the given source into the fields of
 * UserTopicsActivity, failing if either view is absent, and clears them on reset.
 */
package com.sylato.personal.usercenter;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 自动产生的代码，请勿手工更改
 *
 */
public class UserTopicsActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final UserTopicsActivity target, Object source) {
        target.mViewPager = ((ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"));
        target.mTabPageIndicator = ((TabPageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'"));
    }

    /**
     * Drops both view references from the activity.
     */
    public static void reset(UserTopicsActivity target) {
        target.mViewPager = null;
        target.mTabPageIndicator = null;
    }
}
