package com.wellafen.mall.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page (2, 3, ...) when the last items of a list come into view. Page 1 is the
 * one the list starts with; a new page is asked for only after the previous one has added items.
 * A subclass tells which item is the first one shown.
 */
abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    EndlessOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = firstVisibleItem();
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
     * The position of the first item shown, 0 when none is.
     */
    abstract int firstVisibleItem();

    /**
     * Loads page currentPage.
     */
    public abstract void onLoadMore(int currentPage);
}
