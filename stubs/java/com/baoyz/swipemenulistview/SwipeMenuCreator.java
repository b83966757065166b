// Replacement for SwipeMenuListView (com.baoyz.swipemenulistview): menu factory callback, written from the app's calls.
package com.baoyz.swipemenulistview;

/** Fills the menu shown when a row of SwipeMenuListView is swiped open. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
