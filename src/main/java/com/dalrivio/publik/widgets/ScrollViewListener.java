package com.dalrivio.publik.widgets;

import android.view.View;

/**
 * Scrolling of a timeline; appScroll is true when the app moved it (appScrollTo), not the user.
 */
public interface ScrollViewListener {
    void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollProgress(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollEnd(View view, int scrollX, int scrollY, boolean appScroll);
}
