/*
 * Fills the five view fields of a ShoppingServiceAdapter.LocalViewHolder from its item view and
 * sets them back to null in unbind. No click listeners are attached here. unbind may be called
 * only once, and a second call throws.
 */
package com.wellafen.mall.shopping.confirm02;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ShoppingServiceAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private ShoppingServiceAdapter.LocalViewHolder target;

  /**
   * Each id is looked up under the row's root view with a type check. A missing id or a wrong
   * widget type throws at construction.
   */
  public ShoppingServiceAdapter$LocalViewHolder_ViewBinding(ShoppingServiceAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'mIvService'", ImageView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    target.mTvServiceTips = Utils.findRequiredViewAsType(source, R.id.tv_service_tips, "field 'mTvServiceTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingServiceAdapter.LocalViewHolder target = this.target;
    // The null target marks bindings that were already cleared. It is set to null before the
    // fields are reset, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlService = null;
    target.mIvService = null;
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mTvServiceTips = null;
  }
}
