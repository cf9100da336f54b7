/*
 * Binds the seven views used by OrderTraceAfterActivity by resource id and clears them on unbind.
 * Each lookup goes through ButterKnife's Utils, so a view that is absent from the layout or of the
 * wrong type throws during construction instead of leaving a null field. No listeners are set
 * here; the activity attaches the cancel button's listener itself.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

public class OrderTraceAfterActivity_ViewBinding implements Unbinder {
  private OrderTraceAfterActivity target;

  public OrderTraceAfterActivity_ViewBinding(OrderTraceAfterActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.lvTrace = Utils.findRequiredViewAsType(source, R.id.lv_trace, "field 'lvTrace'", ListView.class);
    target.clvEmpty = Utils.findRequiredViewAsType(source, R.id.clv_empty, "field 'clvEmpty'", CommonLoadingView.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    target.llListView = Utils.findRequiredViewAsType(source, R.id.ll_listView, "field 'llListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderTraceAfterActivity target = this.target;
    // target also serves as the bound flag: it is nulled before the fields, so a second unbind
    // throws here rather than touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvStatus = null;
    target.tvOrderNo = null;
    target.lvTrace = null;
    target.clvEmpty = null;
    target.btnCancelOrder = null;
    target.llListView = null;
  }
}
