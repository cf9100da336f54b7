/*
 * Connects OrderAfterActivity's seven view fields to views found by id under a given root view,
 * and sends taps on the Next view to the activity's onClick through a debouncing listener. Any
 * missing id or wrong view type makes the constructor throw. unbind clears the target first, so a
 * second call throws, then nulls every field and detaches Next's listener.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;

public class OrderAfterActivity_ViewBinding implements Unbinder {
  private OrderAfterActivity target;

  /**
   * Keeps the Next view so unbind can remove its click listener after the activity's field has
   * been nulled.
   */
  private View viewNext;

  public OrderAfterActivity_ViewBinding(final OrderAfterActivity target, View source) {
    this.target = target;

    View view;
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    // Looked up as a plain View first because it needs both a listener and a typed
    // ClickEnabledTextView field.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", ClickEnabledTextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvName = null;
    target.tvGoodsSpecs = null;
    target.tvQuantity = null;
    target.tvSalePrice = null;
    target.tvNext = null;
    target.llContainer = null;

    // Non-null here, since the constructor assigned it before it could return.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
