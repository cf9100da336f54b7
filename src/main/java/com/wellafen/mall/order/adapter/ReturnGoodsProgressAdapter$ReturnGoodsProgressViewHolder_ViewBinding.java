/*
 * Fills a progress row holder's fields with views found by id in its item view, and clears them
 * again on unbind. Each lookup is required, so a row layout that lacks one of these ids, or holds
 * a different view class, fails at construction. unbind nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.wellafen.mall.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ReturnGoodsProgressAdapter$ReturnGoodsProgressViewHolder_ViewBinding implements Unbinder {
    private ReturnGoodsProgressAdapter.ReturnGoodsProgressViewHolder target;

    public ReturnGoodsProgressAdapter$ReturnGoodsProgressViewHolder_ViewBinding(ReturnGoodsProgressAdapter.ReturnGoodsProgressViewHolder target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Bound as a plain View with no type check, since the adapter only changes its visibility.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvReturnGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_detail, "field 'tvReturnGoodsDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        ReturnGoodsProgressAdapter.ReturnGoodsProgressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.viewLine = null;
        target.tvReturnGoodsDetail = null;
    }
}
