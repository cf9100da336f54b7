/*
 * Connects a ThirdPartyInstallmentPayViewHolder to its row's views, including the divider line
 * above the row and the remark text that only this row kind has. The constructor resolves each id
 * under source and stores it in the holder. unbind clears the holder reference and every field,
 * and it throws IllegalStateException if it runs twice.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutPayTypeAdapter$ThirdPartyInstallmentPayViewHolder_ViewBinding implements Unbinder {
  private CheckoutPayTypeAdapter.ThirdPartyInstallmentPayViewHolder target;

  @UiThread
  public CheckoutPayTypeAdapter$ThirdPartyInstallmentPayViewHolder_ViewBinding(
      CheckoutPayTypeAdapter.ThirdPartyInstallmentPayViewHolder target, View source) {
    this.target = target;

    target.clPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.cl_paytype_layout, "field 'clPayTypeLayout'", ConstraintLayout.class);
    // findRequiredView is used with no cast because the holder declares this field as a plain
    // View; the adapter only toggles its visibility.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.ivSettlementSelect = Utils.findRequiredViewAsType(source, R.id.iv_item_settlement_select, "field 'ivSettlementSelect'", ImageView.class);
    target.tvSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_settlement_title, "field 'tvSettlementTitle'", TextView.class);
    target.tvSettlementAvaliaAmount = Utils.findRequiredViewAsType(source, R.id.tv_item_settlement_avaliable_amount, "field 'tvSettlementAvaliaAmount'", TextView.class);
    target.tvSettlementRemark = Utils.findRequiredViewAsType(source, R.id.tv_item_settlement_remark, "field 'tvSettlementRemark'", TextView.class);
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPayTypeAdapter.ThirdPartyInstallmentPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clPayTypeLayout = null;
    target.viewTopLine = null;
    target.ivSettlementSelect = null;
    target.tvSettlementTitle = null;
    target.tvSettlementAvaliaAmount = null;
    target.tvSettlementRemark = null;
    target.ivItemIcon = null;
  }
}
