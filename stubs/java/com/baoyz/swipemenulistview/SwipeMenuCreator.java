/*
 * Stand-in for baoyz SwipeMenuListView 1.2 (com.baoyz.swipemenulistview, not served by any
 * registry): fills the menu each row of a SwipeMenuListView shows when swiped.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
