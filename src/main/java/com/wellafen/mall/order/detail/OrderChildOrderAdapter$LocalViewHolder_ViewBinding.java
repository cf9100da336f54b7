/*
 * Finds the child-order name TextView by id in a row's item view and assigns it to the holder.
 * Construction fails if the id is absent or the view is not a TextView. unbind clears that field
 * and nulls target, so a second unbind throws.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderChildOrderAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private OrderChildOrderAdapter.LocalViewHolder target;

    public OrderChildOrderAdapter$LocalViewHolder_ViewBinding(OrderChildOrderAdapter.LocalViewHolder target,
            View source) {
        this.target = target;

        target.mTvChildOrderName = Utils.findRequiredViewAsType(source, R.id.tv_child_order_name, "field 'mTvChildOrderName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderChildOrderAdapter.LocalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvChildOrderName = null;
    }
}
