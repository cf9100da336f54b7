/*
 * Finds the four views ShoppingClassifyFragment needs by id in the inflated root and assigns them
 * to its fields; unbind sets the same fields back to null. Each findRequired call fails if the id
 * is absent from the layout or the view has another type, and names the field in the message.
 */
package com.wellafen.mall.index.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;

public class ShoppingClassifyFragment_ViewBinding implements Unbinder {
    private ShoppingClassifyFragment target;

    public ShoppingClassifyFragment_ViewBinding(ShoppingClassifyFragment target, View source) {
        this.target = target;

        target.mStateViewHolder = Utils.findRequiredView(source, R.id.status_view_holder_search, "field 'mStateViewHolder'");
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_classify_left_recycler, "field 'lRecyclerView'", RecyclerView.class);
        target.rRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_classify_right_recycler, "field 'rRecyclerView'", RecyclerView.class);
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", AdLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingClassifyFragment target = this.target;
        // Unbinding works only once: target is nulled first, so a second call finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateViewHolder = null;
        target.lRecyclerView = null;
        target.rRecyclerView = null;
        target.adLayout = null;
    }
}
