/*
 * Fills a service row holder's title and subtitle TextViews by looking up their ids in the row
 * view. unbind() nulls both fields, and calling it a second time throws.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderExtraServiceAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private OrderExtraServiceAdapter.LocalViewHolder target;

  public OrderExtraServiceAdapter$LocalViewHolder_ViewBinding(OrderExtraServiceAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_service_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_service_subtitle, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderExtraServiceAdapter.LocalViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so repeated unbinding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
  }
}
