package com.wellafen.mall.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing for a two-column staggered grid: space between the columns and below each item, none
 * at the outer edges.
 */
public class MyStaggeredGridDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param space gap in pixels
     */
    public MyStaggeredGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            if (lp.isFullSpan()) {
                return;
            }
            // The gap is split between the two neighbours.
            if (lp.getSpanIndex() == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
        }
    }
}
