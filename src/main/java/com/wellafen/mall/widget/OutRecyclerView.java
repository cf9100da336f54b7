package com.wellafen.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * The home page list (pull to refresh, 12-column grid) whose last item holds tabbed inner lists.
 * Scrolling is shared with the inner list on screen: the outer list scrolls until its end, then
 * the inner list scrolls; back up, the inner list returns to its top before the outer list moves.
 */
public class OutRecyclerView extends XRecyclerView {

    /**
     * The inner lists of the tab pages, set by the tabbed holder.
     */
    public List<? extends InnerRecyclerView> innerRecyclerViews;

    private final Rect visibleRect = new Rect();

    public OutRecyclerView(Context context) {
        super(context);
    }

    public OutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A 12-column vertical grid that scrolls only while the inner list on screen (if any) is at its
     * top, so a list scrolled down inside a tab keeps the tabs in place.
     */
    public GridLayoutManager initLayoutManager(Context context) {
        return new GridLayoutManager(context, 12) {
            @Override
            public boolean canScrollVertically() {
                InnerRecyclerView inner = currentInner();
                return super.canScrollVertically() && (inner == null || !inner.canScrollVertically(-1));
            }
        };
    }

    /**
     * The inner list of the tab page now on screen, or null.
     */
    private InnerRecyclerView currentInner() {
        if (innerRecyclerViews == null) {
            return null;
        }
        for (InnerRecyclerView inner : innerRecyclerViews) {
            if (inner.isAttachedToWindow() && inner.getGlobalVisibleRect(visibleRect)) {
                return inner;
            }
        }
        return null;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return target instanceof InnerRecyclerView && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Up: the outer list goes first until its end. Down: it moves once the inner list is at
        // its top.
        boolean outerFirst = dy > 0 && canScrollVertically(1);
        boolean innerAtTop = dy < 0 && !target.canScrollVertically(-1);
        if (outerFirst || innerAtTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }
}
