/*
 * Binds the result icon and title views of OrderAfterResultActivity by resource id, failing during
 * construction if either is missing, and clears both fields on unbind, which may be called only
 * once.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderAfterResultActivity_ViewBinding implements Unbinder {
  private OrderAfterResultActivity target;

  public OrderAfterResultActivity_ViewBinding(OrderAfterResultActivity target, View source) {
    this.target = target;

    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAfterResultActivity target = this.target;
    // Throws on a repeated unbind because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvTitle = null;
  }
}
