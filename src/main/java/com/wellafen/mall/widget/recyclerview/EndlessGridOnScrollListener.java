package com.wellafen.mall.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Asks for the next page of a grid as EndlessOnScrollListener does.
 */
public abstract class EndlessGridOnScrollListener extends EndlessOnScrollListener {

    private final GridLayoutManager layoutManager;

    public EndlessGridOnScrollListener(GridLayoutManager layoutManager) {
        super(layoutManager);
        this.layoutManager = layoutManager;
    }

    @Override
    int firstVisibleItem() {
        return Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }
}
