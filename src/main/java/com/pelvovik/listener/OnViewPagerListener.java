package com.pelvovik.listener;

/**
 * Paging of a list shown one item per screen.
 */
public interface OnViewPagerListener {
    /** The page at position left the screen; isNext when the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position fills the screen; isBottom for the last page. */
    void onPageSelected(int position, boolean isBottom);
}
