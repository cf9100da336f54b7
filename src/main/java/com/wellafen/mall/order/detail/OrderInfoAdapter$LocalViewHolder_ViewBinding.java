/*
 * Connects the six widget fields of an OrderInfoAdapter row holder to the views of its inflated
 * row, and clears them again on unbind. The constructor looks up each view by id and expected
 * type, and fails at once if one is missing or of another type. unbind may run only once, because
 * it nulls the stored target first and a second call then throws.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

public class OrderInfoAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OrderInfoAdapter.LocalViewHolder target;

  public OrderInfoAdapter$LocalViewHolder_ViewBinding(OrderInfoAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    target.mIvSkuinfoIcon = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_icon, "field 'mIvSkuinfoIcon'", ImageView.class);
    target.mTvSkuinfoName = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_name, "field 'mTvSkuinfoName'", TextView.class);
    target.mFlShkuinfoSpecs = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_specs, "field 'mFlShkuinfoSpecs'", FlowLayout.class);
    target.mTvSkuinfoPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_price, "field 'mTvSkuinfoPrice'", TextView.class);
    target.mTvSkuninfoQuantity = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_quantity, "field 'mTvSkuninfoQuantity'", TextView.class);
    target.itemTagLayout = Utils.findRequiredViewAsType(source, R.id.item_tag_layout, "field 'itemTagLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    OrderInfoAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that any later unbind call fails the check above.
    this.target = null;

    target.mIvSkuinfoIcon = null;
    target.mTvSkuinfoName = null;
    target.mFlShkuinfoSpecs = null;
    target.mTvSkuinfoPrice = null;
    target.mTvSkuninfoQuantity = null;
    target.itemTagLayout = null;
  }
}
