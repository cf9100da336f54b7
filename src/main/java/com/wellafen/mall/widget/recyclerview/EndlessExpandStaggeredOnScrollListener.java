package com.wellafen.mall.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page (2, 3, ...) when the last items of a staggered list come into view.
 * Page 1 is the one the list starts with; a new page is asked for only after the previous one
 * has added items.
 */
public abstract class EndlessExpandStaggeredOnScrollListener extends RecyclerView.OnScrollListener {

    private final ExpandStaggeredManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessExpandStaggeredOnScrollListener(ExpandStaggeredManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = Integer.MAX_VALUE;
        for (int position : layoutManager.findFirstVisibleItemPositions(null)) {
            if (position >= 0) {
                firstVisibleItem = Math.min(firstVisibleItem, position);
            }
        }
        if (firstVisibleItem == Integer.MAX_VALUE) {
            firstVisibleItem = 0;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    /**
     * Loads page currentPage.
     */
    public abstract void onLoadMore(int currentPage);
}
