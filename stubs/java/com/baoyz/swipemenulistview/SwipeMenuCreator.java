package com.baoyz.swipemenulistview;

/**
 * Stand-in for baoyz SwipeMenuListView 1.2 (com.baoyz.swipemenulistview, not served by any
 * registry): fills the menu each row of a SwipeMenuListView shows when swiped.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
