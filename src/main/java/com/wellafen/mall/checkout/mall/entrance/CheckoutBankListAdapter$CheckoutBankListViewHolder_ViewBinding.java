/*
 * Fills the four view fields of a bank-list row holder from its item view, and nulls them on
 * unbind. The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutBankListAdapter$CheckoutBankListViewHolder_ViewBinding implements Unbinder {
  private CheckoutBankListAdapter.CheckoutBankListViewHolder target;

  public CheckoutBankListAdapter$CheckoutBankListViewHolder_ViewBinding(
      CheckoutBankListAdapter.CheckoutBankListViewHolder target, View source) {
    this.target = target;

    // viewTopLine is looked up as a plain View. The other three are checked against ImageView or
    // TextView, and a mismatch raises an error naming the field.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.ivBankPaySelect = Utils.findRequiredViewAsType(source, R.id.iv_bankpay_item_select, "field 'ivBankPaySelect'", ImageView.class);
    target.ivBankPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_bankpay_item_icon, "field 'ivBankPayIcon'", ImageView.class);
    target.tvBankPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_bankpay_item_title, "field 'tvBankPayTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutBankListAdapter.CheckoutBankListViewHolder target = this.target;
    // A second unbind is refused, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopLine = null;
    target.ivBankPaySelect = null;
    target.ivBankPayIcon = null;
    target.tvBankPayTitle = null;
  }
}
