package com.wellafen.mall.widget.recyclerview;

/**
 * Asks for the next page of a staggered list as EndlessOnScrollListener does; the first item shown
 * is the smallest first position of its spans.
 */
public abstract class EndlessExpandStaggeredOnScrollListener extends EndlessOnScrollListener {

    private final ExpandStaggeredManager layoutManager;

    public EndlessExpandStaggeredOnScrollListener(ExpandStaggeredManager layoutManager) {
        super(layoutManager);
        this.layoutManager = layoutManager;
    }

    @Override
    int firstVisibleItem() {
        int firstVisibleItem = Integer.MAX_VALUE;
        for (int position : layoutManager.findFirstVisibleItemPositions(null)) {
            if (position >= 0) {
                firstVisibleItem = Math.min(firstVisibleItem, position);
            }
        }
        return firstVisibleItem == Integer.MAX_VALUE ? 0 : firstVisibleItem;
    }
}
