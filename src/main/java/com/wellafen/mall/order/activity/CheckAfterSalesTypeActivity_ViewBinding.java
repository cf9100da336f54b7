/*
 * Binds the goods image, name and specs views of CheckAfterSalesTypeActivity by ID and sends taps
 * on the return-and-refund option to its onClick through a debouncing listener. unbind clears
 * those fields and the listener, and throws if called a second time.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckAfterSalesTypeActivity_ViewBinding implements Unbinder {
    private CheckAfterSalesTypeActivity target;

    /**
     * Kept only so that unbind can detach its click listener; the activity has no field for this
     * view.
     */
    private View viewReturnAndRefund;

    public CheckAfterSalesTypeActivity_ViewBinding(final CheckAfterSalesTypeActivity target, View source) {
        this.target = target;

        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cl_return_and_refund, "method 'onClick'");
        viewReturnAndRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CheckAfterSalesTypeActivity target = this.target;
        // The first unbind sets target to null, which is how a repeated call is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvGoodsSpecs = null;

        viewReturnAndRefund.setOnClickListener(null);
        viewReturnAndRefund = null;
    }
}
