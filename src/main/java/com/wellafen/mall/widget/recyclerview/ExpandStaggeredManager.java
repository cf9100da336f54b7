package com.wellafen.mall.widget.recyclerview;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for goods lists that may sit inside a scrolling page: with a wrap_content list
 * it measures its items and expands to their full height.
 */
public class ExpandStaggeredManager extends StaggeredGridLayoutManager {

    public ExpandStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
