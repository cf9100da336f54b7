/*
 * Binds the layout's views to ReturnGoodsDetailActivity's fields and routes clicks on the contact
 * button, back icon and progress text to its single onClick. The constructor looks up each id in
 * source and fails if a required view is missing or has the wrong type. unbind reverses this
 * exactly once, nulling the fields and detaching the listeners; a second call throws.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ReturnGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ReturnGoodsDetailActivity target;

  /**
   * These three views are kept so unbind can remove the click listener from each of them.
   */
  private View viewContactCustomerService;

  private View viewBack;

  private View viewReturnGoodsProgress;

  public ReturnGoodsDetailActivity_ViewBinding(final ReturnGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.ivReturnGoodsState = Utils.findRequiredViewAsType(source, R.id.iv_return_goods_state, "field 'ivReturnGoodsState'", ImageView.class);
    target.tvReturnGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_state, "field 'tvReturnGoodsState'", TextView.class);
    target.tvReturnGoodsStateTips = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_state_tips, "field 'tvReturnGoodsStateTips'", TextView.class);
    target.clReturnGoodsTips = Utils.findRequiredViewAsType(source, R.id.cl_return_goods_tips, "field 'clReturnGoodsTips'", ConstraintLayout.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoodsImage'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'", TextView.class);
    target.tvOrderNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_no_title, "field 'tvOrderNoTitle'", TextView.class);
    target.tvReturnGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_price, "field 'tvReturnGoodsPrice'", TextView.class);
    target.tvReturnGoodsReason = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_reason, "field 'tvReturnGoodsReason'", TextView.class);
    target.tvReturnGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_time, "field 'tvReturnGoodsTime'", TextView.class);
    target.ivEnclosureImg1 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img1, "field 'ivEnclosureImg1'", ImageView.class);
    target.ivEnclosureImg2 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img2, "field 'ivEnclosureImg2'", ImageView.class);
    target.ivEnclosureImg3 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img3, "field 'ivEnclosureImg3'", ImageView.class);
    // The contact button is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_contact_customer_service, "field 'btnContactCustomerService' and method 'onClick'");
    target.btnContactCustomerService = Utils.castView(view, R.id.btn_contact_customer_service, "field 'btnContactCustomerService'", TextView.class);
    viewContactCustomerService = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start two screens. All three listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon and progress text are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_goods_progress, "method 'onClick'");
    viewReturnGoodsProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnGoodsDetailActivity target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnGoodsState = null;
    target.tvReturnGoodsState = null;
    target.tvReturnGoodsStateTips = null;
    target.clReturnGoodsTips = null;
    target.tvTipsTitle = null;
    target.tvTipsContent = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvGoodsSpec = null;
    target.tvOrderNoTitle = null;
    target.tvReturnGoodsPrice = null;
    target.tvReturnGoodsReason = null;
    target.tvReturnGoodsTime = null;
    target.ivEnclosureImg1 = null;
    target.ivEnclosureImg2 = null;
    target.ivEnclosureImg3 = null;
    target.btnContactCustomerService = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    viewContactCustomerService.setOnClickListener(null);
    viewContactCustomerService = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReturnGoodsProgress.setOnClickListener(null);
    viewReturnGoodsProgress = null;
  }
}
