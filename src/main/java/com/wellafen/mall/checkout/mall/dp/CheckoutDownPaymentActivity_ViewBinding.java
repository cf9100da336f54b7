/*
 * Looks up the activity's four views by id in the given root, stores them in its fields, and
 * clears them again on unbind.
 */
package com.wellafen.mall.checkout.mall.dp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutDownPaymentActivity_ViewBinding implements Unbinder {
    private CheckoutDownPaymentActivity target;

    /**
     * Each lookup is required. A missing id or a view of the wrong class raises an error naming
     * the field, instead of leaving the field null.
     */
    public CheckoutDownPaymentActivity_ViewBinding(CheckoutDownPaymentActivity target, View source) {
        this.target = target;

        target.mTvWarming = Utils.findRequiredViewAsType(source, R.id.tv_warming, "field 'mTvWarming'", TextView.class);
        target.mTvDownPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_amount, "field 'mTvDownPaymentAmount'", TextView.class);
        target.mRvPayType = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'mRvPayType'", RecyclerView.class);
        target.mContainerConfirm = Utils.findRequiredView(source, R.id.container_confirm, "field 'mContainerConfirm'");
    }

    @Override
    public void unbind() {
        CheckoutDownPaymentActivity target = this.target;
        // Unbinding twice is refused. target is cleared right after this check, so any later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWarming = null;
        target.mTvDownPaymentAmount = null;
        target.mRvPayType = null;
        target.mContainerConfirm = null;
    }
}
