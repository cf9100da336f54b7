package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List that sits inside an OutRecyclerView page and loads more of itself: when it is scrolled to
 * its end while canLoadMore is set and no load is running, onLoadMore is called. A subclass
 * clears isLoadingData when its load ends.
 */
public class InnerRecyclerView extends RecyclerView {

    protected boolean canLoadMore;
    protected boolean isLoadingData;

    public InnerRecyclerView(Context context) {
        super(context);
        init();
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1) && canLoadMore && !isLoadingData) {
                    onLoadMore();
                }
            }
        });
    }

    /**
     * Marks a load as running; a subclass then asks for the next page.
     */
    protected void onLoadMore() {
        isLoadingData = true;
    }
}
