package com.wellafen.mall.widget.recyclerview.horizontalpage;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll a whole page (its own width, or height when vertical) at a time: a
 * fling moves one page in its direction, a drag settles on the nearest page. The listener is told
 * the page index (from 0) whenever the list comes to rest on another page.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private onPageChangeListener pageChangeListener;
    private boolean horizontal = true;
    /** How far the list has scrolled, summed from onScrolled. */
    private int offsetX;
    private int offsetY;
    /** The offset when the current drag began. */
    private int startOffset;
    private int currentPage;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int pageSize = pageSize();
            if (pageSize <= 0) {
                return false;
            }
            int velocity = horizontal ? velocityX : velocityY;
            int page = startOffset / pageSize;
            if (velocity > 0) {
                page++;
            } else if (velocity < 0 && startOffset % pageSize == 0) {
                page--;
            }
            scrollToPage(page);
            return true;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = offset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int pageSize = pageSize();
                if (pageSize <= 0) {
                    return;
                }
                int page = Math.round(offset() / (float) pageSize);
                int distance = page * pageSize - offset();
                // Settles on the nearest page, unless the list's end is in the way.
                if (distance != 0 && canScroll(distance)) {
                    scrollToPage(page);
                } else if (page != currentPage) {
                    currentPage = page;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageChange(page);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            offsetX += dx;
            offsetY += dy;
        }
    };

    /**
     * Attaches the paging to recyclerView.
     */
    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        updateLayoutManger();
    }

    /**
     * Re-reads the direction from the list's layout manager and starts again from page 0; call it
     * after setting a new layout manager.
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            horizontal = layoutManager.canScrollHorizontally();
        }
        offsetX = 0;
        offsetY = 0;
        startOffset = 0;
        currentPage = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private int offset() {
        return horizontal ? offsetX : offsetY;
    }

    private boolean canScroll(int direction) {
        return horizontal ? recyclerView.canScrollHorizontally(direction) : recyclerView.canScrollVertically(direction);
    }

    private int pageSize() {
        return horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
    }

    private void scrollToPage(int page) {
        int distance = Math.max(0, page) * pageSize() - offset();
        if (horizontal) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /**
     * Told the index of the page the list has come to rest on.
     */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
