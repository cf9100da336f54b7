/*
 * Gives the pull-to-refresh base a ListView and the tests for whether it sits at its top or its
 * bottom. The base's header and footer TextViews are placed inside the list as non-selectable
 * header and footer rows, so the list is the layout's only child.
 */
package com.wellafen.mall.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up load-more. The header and the footer are the
 * list's own header and footer rows, so they scroll with it and item click positions count the
 * header as row 0 (the first item is position 1).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addRefreshableView(ListView view) {
        // Passing false for isSelectable keeps the header and footer rows from being selected or
        // clicked.
        view.addHeaderView(headerView, null, false);
        view.addFooterView(footerView, null, false);
        // The list alone fills the layout because the header and footer already live inside it.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // With no child views, whether the list is empty or not yet laid out, both pulls are
        // allowed.
        if (list.getChildCount() == 0) {
            return true;
        }
        // The list is at its top only when row 0 is shown and that row's top has not scrolled
        // above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        // getCount includes the header and footer rows. With 10 items the count is 12, so the last
        // position, 11, is the footer.
        int count = list.getCount();
        if (list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
