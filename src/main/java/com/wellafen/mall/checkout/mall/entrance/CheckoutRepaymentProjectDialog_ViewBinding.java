/*
 * Binds and releases the six view fields of the repayment dialog through the ButterKnife Unbinder
 * contract. The constructor finds each view by id in the source and casts it to its field type,
 * and it fails if a view is missing. unbind nulls those fields and drops the target, so it can
 * succeed only once.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutRepaymentProjectDialog_ViewBinding implements Unbinder {
    private CheckoutRepaymentProjectDialog target;

    public CheckoutRepaymentProjectDialog_ViewBinding(CheckoutRepaymentProjectDialog target, View source) {
        this.target = target;

        target.mIvCheckoutDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
        target.mTvCheckoutDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvCheckoutDialogTitle'", TextView.class);
        target.mTvTotalPayment = Utils.findRequiredViewAsType(source, R.id.tv_total_payment, "field 'mTvTotalPayment'", TextView.class);
        target.mTvRealApr = Utils.findRequiredViewAsType(source, R.id.tv_real_apr, "field 'mTvRealApr'", TextView.class);
        target.mTvServicePay = Utils.findRequiredViewAsType(source, R.id.tv_service_pay, "field 'mTvServicePay'", TextView.class);
        target.mRvInstallmentList = Utils.findRequiredViewAsType(source, R.id.rv_installment_list, "field 'mRvInstallmentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckoutRepaymentProjectDialog target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this runs, the dialog's refreshViews sees a null list view and returns without
        // touching the views.
        target.mIvCheckoutDialogClose = null;
        target.mTvCheckoutDialogTitle = null;
        target.mTvTotalPayment = null;
        target.mTvRealApr = null;
        target.mTvServicePay = null;
        target.mRvInstallmentList = null;
    }
}
