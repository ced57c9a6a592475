/*
 * Wraps the given adapter in LoopAdapter, which adds one page at each end when there are at least
 * two real pages, and translates every position the ViewPager reports back to a real one. The
 * listener installed in the constructor is the only one that ViewPager itself holds.
 * setOnPageChangeListener merely stores the caller's listener, which then receives translated
 * positions. When scrolling settles on an edge copy, the pager jumps without animation to the
 * matching real page, so the user can keep swiping in either direction.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that swipes round in a loop: past the last page comes the first again. With two
 * or more pages it shows a copy of the last page before the first and of the first after the
 * last, and jumps to the real page once a swipe onto a copy settles. The adapter, the page
 * listener and getCurrentItem see only real positions 0..n-1.
 */
public class LoopViewPager extends ViewPager {

    private LoopAdapter loopAdapter;
    private OnPageChangeListener pageChangeListener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This is the position in padded pager coordinates, read from ViewPager itself
                // because this class's getCurrentItem returns real positions.
                int position = LoopViewPager.super.getCurrentItem();
                if (state == SCROLL_STATE_IDLE && loopAdapter != null && loopAdapter.isLooping()
                        && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    // With 3 real pages, padded page 0 maps to real page 2 and jumps to padded
                    // page 3; padded page 4 maps to real page 0 and jumps to padded page 1.
                    setCurrentItem(toRealPosition(position) + 1, false);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.isLooping()) {
            // Padded page 1 is real page 0; without this jump the pager would open on the copy of
            // the last page.
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public int getCurrentItem() {
        return toRealPosition(super.getCurrentItem());
    }

    private int toRealPosition(int position) {
        return loopAdapter == null ? position : loopAdapter.toRealPosition(position);
    }

    private static class LoopAdapter extends PagerAdapter {

        private final PagerAdapter realAdapter;

        LoopAdapter(PagerAdapter realAdapter) {
            this.realAdapter = realAdapter;
        }

        boolean isLooping() {
            return realAdapter.getCount() > 1;
        }

        int toRealPosition(int position) {
            int count = realAdapter.getCount();
            // Shifts by one and wraps: with 3 pages, padded positions 0 to 4 give 2, 0, 1, 2, 0.
            // With one page or none, positions pass through unchanged.
            return isLooping() ? (position - 1 + count) % count : position;
        }

        @Override
        public int getCount() {
            return isLooping() ? realAdapter.getCount() + 2 : realAdapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page and its copy map to the same real position, so the real adapter can be asked
            // for the same position twice while both pages are instantiated.
            return realAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }
    }
}
