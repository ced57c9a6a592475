/*
 * Hosts a two-tab pager, MessageListFragment at index 0 and NofityListFragment at index 1, with a
 * TabPageIndicator showing titles from TAB_TITLES. Both onCreate and onNewIntent switch to index 1
 * when the intent carries the boolean extra toInBox, so a running activity that is reopened with
 * that extra also jumps there.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.viewpagerindicator.TabPageIndicator;

public class MessageActivity extends BaseActivity {

	private final static String TAB_TITLES[] = new String[]{
		"消息",
		"聊天"
	};

	@InjectView(R.id.indicator)
	TabPageIndicator mIndicator;
	@InjectView(R.id.pager)
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.inject(this);

		setTitle(R.string.title_activity_message);

		final MessagePagerAdapter adapter = new MessagePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(adapter);
		// The indicator is attached only after the pager has its adapter, because setViewPager
		// reads the page count and titles from it.
		mIndicator.setViewPager(mPager);
 		// Index 1 is the NofityListFragment page; false skips the scroll animation.
 		if (getIntent().getBooleanExtra("toInBox",false))
 			mPager.setCurrentItem(1,false);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("toInBox", false))
			mPager.setCurrentItem(1, false);
	}

	class MessagePagerAdapter extends FragmentPagerAdapter {

		public MessagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = new MessageListFragment();
                break;
			case 1:
				fragment = new NofityListFragment();
				break;
			case 2:
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes TAB_TITLES directly, so the array must have at least getCount() entries.
			return TAB_TITLES[position];
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
