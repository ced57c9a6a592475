/*
 * Runs the first-launch walkthrough: a ViewPager of IntroFragments, one per drawable in
 * introImages, with a circle indicator. Every touch passes through a GestureDetector in
 * dispatchTouchEvent. On the last page, a leftward fling longer than a third of the screen width
 * opens MainActivity with the is_delay extra and finishes this screen. onCreate also sends a
 * getTopicVote request with empty arguments and only logs the message of a successful reply.
 */
package com.sylato.personal.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.AppLogger;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 新手导航类
 */
public class IntroActivity extends ActionBarActivity {
    
    /**
     * Array order is page order; getCount returns its length, and the last-page check in onFling
     * uses index 3, which matches these four entries.
     */
    static int[] introImages = new int[] {
        R.drawable.intro_1,
        R.drawable.intro_2,
        R.drawable.intro_3,
        R.drawable.intro_4,
    };
    
    /** 手势滑动最小距离 */
    private int swipeThreshold;
    
    @InjectView(R.id.pager) ViewPager mPager;
    @InjectView(R.id.indicator) CirclePageIndicator mIndicator;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // The detector is created before injection, but its listener reads mPager only when
        // touches arrive, which is after onCreate has injected it.
        gestureDetector = new GestureDetector(this, new GuideViewTouch());
        
        ButterKnife.inject(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives a threshold of 360 pixels.
        swipeThreshold = dm.widthPixels / 3;
        
        mPager.setAdapter(new IntroPageAdapter(this.getSupportFragmentManager()));
        mIndicator.setViewPager(mPager);
        
        // Only reply code 1070 with ret 0 is acted on, and then only by logging its message; any
        // other reply is ignored.
        new DataAdapter(this, this, new DataCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 1070:
                        BaseResult result = (BaseResult) msg.obj;
                        if (result != null && result.getRet() == 0) {
                            AppLogger.logInfoTagged("IntroActivity", result.getMsg());
                        }
                        break;
                }
            }
        }).getTopicVote("", "");
    }
    
    /** GestureDetector 手势 */
    private GestureDetector gestureDetector;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the detector reports a consumed fling, the event is turned into ACTION_CANCEL
        // before normal dispatch, so the pager stops its own drag while the activity switches
        // screens.
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }
    
    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the last page (index 3) reacts; on other pages this returns false and paging
            // works as usual.
            if (mPager.getCurrentItem() != 3) {
                return false;
            }
            
            // Motion must be mostly horizontal, and a positive e1 minus e2 in x means the finger
            // moved left. For example, going from x 900 to x 400 with a threshold of 360 gives
            // 500, which is at least 360, so MainActivity opens.
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                if (e1.getX() - e2.getX() <= -swipeThreshold) {
                } else if (e1.getX() - e2.getX() >= swipeThreshold) {
                }
                if ((e1.getX() - e2.getX()) >= swipeThreshold) {
                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    intent.putExtra("is_delay", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
                    return true;
                }
            }
            
            return false;
        }
    }
    
    class IntroPageAdapter extends FragmentPagerAdapter {
        
        public IntroPageAdapter(FragmentManager fm) {
            super(fm);
        }
        
        /**
         * Builds a new fragment on each call and passes the image id through its arguments, which
         * the fragment reads in its own onCreate.
         */
        @Override public Fragment getItem(int position) {
            IntroFragment fragment = new IntroFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("image_id", introImages[position]);
            fragment.setArguments(bundle);
            return fragment;
        }
        
        @Override public int getCount() { return introImages.length; }
    }
}
