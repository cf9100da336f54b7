/*
 * Finds the dialog's close icon, title and two RecyclerViews by id in the given root, and stores
 * them in the dialog's fields. unbind nulls them again. ButterKnife.bind in the dialog's
 * constructor drives this binding.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutDownPaymentSelectDialog_ViewBinding implements Unbinder {
    private CheckoutDownPaymentSelectDialog target;

    public CheckoutDownPaymentSelectDialog_ViewBinding(CheckoutDownPaymentSelectDialog target, View source) {
        this.target = target;

        // Every field is required and type-checked. A missing view or a wrong class raises an
        // error naming the field instead of leaving it null.
        target.mIvCheckoutDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
        target.mTvCheckoutDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvCheckoutDialogTitle'", TextView.class);
        target.mRvRate = Utils.findRequiredViewAsType(source, R.id.rv_down_payment_rate, "field 'mRvRate'", RecyclerView.class);
        target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_down_payment_type, "field 'mRvType'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckoutDownPaymentSelectDialog target = this.target;
        // target is nulled after this check, so a second unbind is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field references are cleared; listeners the dialog set on these views stay
        // attached.
        target.mIvCheckoutDialogClose = null;
        target.mTvCheckoutDialogTitle = null;
        target.mRvRate = null;
        target.mRvType = null;
    }
}
