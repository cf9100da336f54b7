/*
 * Wires the annotated view fields of CheckoutDepositActivity to views found by id in a source
 * view, and clears them again on unbind. The constructor fills every field at once; unbind works
 * only once, and after it the activity's bound fields are null.
 */
package com.wellafen.mall.checkout.mall.deposit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.CountDownTextView;

public class CheckoutDepositActivity_ViewBinding implements Unbinder {
  private CheckoutDepositActivity target;

  public CheckoutDepositActivity_ViewBinding(CheckoutDepositActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife throw
    // rather than leave the field null.
    target.mTvDownPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_amount, "field 'mTvDownPaymentAmount'", TextView.class);
    target.mRvPayType = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'mRvPayType'", RecyclerView.class);
    target.mContainerConfirm = Utils.findRequiredView(source, R.id.container_confirm, "field 'mContainerConfirm'");
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", CountDownTextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvDepositTips = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tips, "field 'tvDepositTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutDepositActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views, so code that runs afterwards, such as
    // the activity's onDestroy, has to check for null.
    target.mTvDownPaymentAmount = null;
    target.mRvPayType = null;
    target.mContainerConfirm = null;
    target.tvRemainTime = null;
    target.cbAgreement = null;
    target.tvDepositTips = null;
  }
}
