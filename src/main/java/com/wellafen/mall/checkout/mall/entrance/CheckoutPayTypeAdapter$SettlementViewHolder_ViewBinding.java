/*
 * Connects a SettlementViewHolder to the views of a general payment option row. These are the
 * radio icon, title, amount text, icon and wallet balance text, plus the down-payment title,
 * installment list and monthly-pay blocks that the adapter shows only for a selected installment
 * option. The constructor resolves each id under source and casts it to the field's type. unbind
 * drops the holder reference first and then nulls every field. Both run on the UI thread, and
 * unbind may run only once.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutPayTypeAdapter$SettlementViewHolder_ViewBinding implements Unbinder {
  private CheckoutPayTypeAdapter.SettlementViewHolder target;

  @UiThread
  public CheckoutPayTypeAdapter$SettlementViewHolder_ViewBinding(
      CheckoutPayTypeAdapter.SettlementViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a layout lacking any of these ids, or holding a view of a
    // different class there, stops binding with an exception that names the quoted field.
    target.clPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.cl_paytype_layout, "field 'clPayTypeLayout'", ConstraintLayout.class);
    target.ivSettlementSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_settlement_select, "field 'ivSettlementSelect'", ImageView.class);
    target.tvSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_settlement_title, "field 'tvSettlementTitle'", TextView.class);
    target.tvSettlementAvaliaAmount = Utils.findRequiredViewAsType(source, R.id.tv_item_settlement_avaliable_amount, "field 'tvSettlementAvaliaAmount'", TextView.class);
    target.downpaymentTitleLayout = Utils.findRequiredViewAsType(source, R.id.downpayment_title_layout, "field 'downpaymentTitleLayout'", ConstraintLayout.class);
    target.downpaymentTitleTv = Utils.findRequiredViewAsType(source, R.id.downpayment_title_tv, "field 'downpaymentTitleTv'", TextView.class);
    target.downpaymentTitleDesc = Utils.findRequiredViewAsType(source, R.id.downpayment_title_desc, "field 'downpaymentTitleDesc'", TextView.class);
    // This list must be resolved here because the holder's constructor calls ButterKnife.bind and
    // then gives downpaymentListLayout its layout manager, adapter and divider.
    target.downpaymentListLayout = Utils.findRequiredViewAsType(source, R.id.downpayment_list_layout, "field 'downpaymentListLayout'", RecyclerView.class);
    target.downpaymentMonthPayLayout = Utils.findRequiredViewAsType(source, R.id.downpayment_monthpay_layout, "field 'downpaymentMonthPayLayout'", ConstraintLayout.class);
    target.downpaymentMonthPayTitle = Utils.findRequiredViewAsType(source, R.id.downpayment_monthpay_title, "field 'downpaymentMonthPayTitle'", TextView.class);
    target.downpaymentMonthPayDesc = Utils.findRequiredViewAsType(source, R.id.downpayment_monthpay_desc, "field 'downpaymentMonthPayDesc'", TextView.class);
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvAiyongBalance = Utils.findRequiredViewAsType(source, R.id.tv_item_aiyong_balance, "field 'tvAiyongBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPayTypeAdapter.SettlementViewHolder target = this.target;
    // A null target means unbind already ran, and the exception stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clPayTypeLayout = null;
    target.ivSettlementSelect = null;
    target.tvSettlementTitle = null;
    target.tvSettlementAvaliaAmount = null;
    target.downpaymentTitleLayout = null;
    target.downpaymentTitleTv = null;
    target.downpaymentTitleDesc = null;
    target.downpaymentListLayout = null;
    target.downpaymentMonthPayLayout = null;
    target.downpaymentMonthPayTitle = null;
    target.downpaymentMonthPayDesc = null;
    target.ivItemIcon = null;
    target.tvAiyongBalance = null;
  }
}
