/*
 * Binds the coupon dialog's close button, title and coupon list to its fields and routes
 * close-button taps to onViewClicked. unbind nulls those fields and detaches the click listener
 * from the stored close view. A second call to unbind throws.
 */
package com.wellafen.mall.shopping.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ShoppingCouponDialog_ViewBinding implements Unbinder {
    private ShoppingCouponDialog target;

    /**
     * Keeps the close view so unbind can remove its click listener after the field on the dialog
     * has been cleared.
     */
    private View closeClickListener;

    @UiThread
    public ShoppingCouponDialog_ViewBinding(final ShoppingCouponDialog target, View source) {
        this.target = target;

        View view;
        // Looked up first as a plain View because it serves both the typed field and the click
        // handler, which is why the message names both.
        view = Utils.findRequiredView(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose' and method 'onViewClicked'");
        target.mIvCheckoutDialogClose = Utils.castView(view, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
        closeClickListener = view;
        // The debouncing listener drops repeat taps that arrive before the previous one is
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvCheckoutDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvCheckoutDialogTitle'", TextView.class);
        target.mRvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'mRvCoupons'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCheckoutDialogClose = null;
        target.mTvCheckoutDialogTitle = null;
        target.mRvCoupons = null;

        // Clearing the listener drops the anonymous handler, which holds a reference to the
        // dialog.
        closeClickListener.setOnClickListener(null);
        closeClickListener = null;
    }
}
