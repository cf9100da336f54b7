/*
 * Binds the view holder above to its row by looking up the view with the id tv_phone_no as a
 * TextView. The lookup throws if the id is missing or the view is of another type.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderScreenInsuranceAdapter$LocalViewHolder_ViewBinding implements Unbinder {

  public OrderScreenInsuranceAdapter$LocalViewHolder_ViewBinding(OrderScreenInsuranceAdapter$LocalViewHolder target,
      View source) {
    TextView phoneNoView = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'mTvPhoneNo'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
