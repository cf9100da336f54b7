/*
 * Connects ShoppingSearchActivity's view fields to views looked up by id in a source view, and
 * sends clicks on the history clear icon and the cancel view to target.onClick. The constructor
 * does all lookups, and required lookups throw if a view is missing or has the wrong type. unbind
 * nulls every bound field and detaches both click listeners. A second call fails because target is
 * already null.
 */
package com.wellafen.mall.index.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.NoScrollListView;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

public class ShoppingSearchActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which marks the bindings as cleared.
     */
    private ShoppingSearchActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View clearButton;
    private View cancelButton;

    public ShoppingSearchActivity_ViewBinding(final ShoppingSearchActivity target, View source) {
        this.target = target;

        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.shopping_search_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.shopping_search_content, "field 'contentLayout'", FrameLayout.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.shopping_search_history_list, "field 'historyView'", TagFlowLayout.class);
        // One lookup serves both the clearView field and the click handler; castView then checks
        // that the view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.shopping_search_history_clear, "field 'clearView' and method 'onClick'");
        target.clearView = Utils.castView(view, R.id.shopping_search_history_clear, "field 'clearView'", ImageView.class);
        clearButton = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so
        // onClick does not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.search_history_ll, "field 'historyLayout'", ConstraintLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.shopping_search_layout, "field 'layout'", LinearLayout.class);
        target.hotSearchRecycler = Utils.findRequiredViewAsType(source, R.id.hot_search_recycler, "field 'hotSearchRecycler'", NoScrollListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", ScrollView.class);
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);

        // The cancel view is bound only for its click and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingSearchActivity target = this.target;
        // Calling unbind twice throws here rather than failing later on null listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlowLayout = null;
        target.contentLayout = null;
        target.historyView = null;
        target.clearView = null;
        target.historyLayout = null;
        target.layout = null;
        target.hotSearchRecycler = null;
        target.scrollView = null;
        target.imgBanner = null;
        target.etSearch = null;

        // Detaching the listeners drops their references to the activity held by these views.
        clearButton.setOnClickListener(null);
        clearButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
