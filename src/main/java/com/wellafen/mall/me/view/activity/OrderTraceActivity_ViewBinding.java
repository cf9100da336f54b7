/*
 * Fills OrderTraceActivity's status icon, status and order-number texts, trace ListView,
 * empty-state loading view and list container from the inflated view by id. A view that is absent
 * or of the wrong type makes the lookup fail at bind time. unbind nulls all six fields so the
 * activity no longer holds those views.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

public class OrderTraceActivity_ViewBinding implements Unbinder {
  private OrderTraceActivity target;

  public OrderTraceActivity_ViewBinding(OrderTraceActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the named class; the quoted field name
    // appears in the failure message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.lvTrace = Utils.findRequiredViewAsType(source, R.id.lv_trace, "field 'lvTrace'", ListView.class);
    target.clvEmpty = Utils.findRequiredViewAsType(source, R.id.clv_empty, "field 'clvEmpty'", CommonLoadingView.class);
    target.llListView = Utils.findRequiredViewAsType(source, R.id.ll_listView, "field 'llListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderTraceActivity target = this.target;
    // Target is nulled on the first unbind, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvStatus = null;
    target.tvOrderNo = null;
    target.lvTrace = null;
    target.clvEmpty = null;
    target.llListView = null;
  }
}
