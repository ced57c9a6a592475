/*
 * Pages a ViewPager through a fixed list of prepared views, with the page count equal to the list
 * size. Each page's view is added to the pager when the page is instantiated and removed when it
 * is destroyed.
 */
package com.sylato.personal.chat.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情适配器
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> views;

    public EmojiPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
