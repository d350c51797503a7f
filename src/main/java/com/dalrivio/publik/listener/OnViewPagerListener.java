package com.dalrivio.publik.listener;

/**
 * Pages of a list that scrolls one item at a time (LinearManager).
 */
public interface OnViewPagerListener {

    /**
     * The page at position left the screen; isNext when the list moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The page at position settled on the screen; isBottom when it is the last one.
     */
    void onPageSelected(int position, boolean isBottom);
}
