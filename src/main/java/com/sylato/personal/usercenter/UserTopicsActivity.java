/*
 * Shows three tabs of topic lists in a view pager, with the tab indicator bound to the pager after
 * the adapter is set. Each page is a UserTopicsFragment whose arguments carry a type number and an
 * empty-list hint built from the tab's title.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的发贴、收藏、回复
 *
 */
public class UserTopicsActivity extends BaseActivity {

    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.indicator)
    TabPageIndicator mTabPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_topics);

        ButterKnife.inject(this);

        // The indicator reads its tabs from the pager's adapter, so the adapter must be set before
        // setViewPager.
        UserTopicsAdapter adapter = new UserTopicsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabPageIndicator.setViewPager(mViewPager);

        setTitle(R.string.title_activity_user_topics);
    }

    class UserTopicsAdapter extends FragmentPagerAdapter {

        public UserTopicsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so each page's arguments are fixed when it is first created.
            UserTopicsFragment fragment = new UserTopicsFragment();
            Bundle args = new Bundle();
            // The type is the position plus one as a string: position 0 gives "1", 1 gives "2" and
            // 2 gives "3".
            args.putString("type", String.valueOf(position + 1));
            // The empty hint is built by inserting the tab title into a fixed sentence, so the
            // title and the hint always match.
            String emptyHint = "亲，您尚未" + getPageTitle(position) + "过话题。";
            args.putString("intent_empty_hint", emptyHint);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "发起";
                case 1:
                    return "收藏";
                case 2:
                    return "回复";
                // This is not reached by the pager, since getCount limits positions to 0 through
                // 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

}
