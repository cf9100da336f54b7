/*
 * Connects the order detail screen's views to fields of the given activity. Each view is found by
 * resource id inside the source view and cast to the field's type. Nine of them also get a
 * debouncing click listener that sends the click to the activity's onViewClicked. The constructor
 * must run before the activity reads any of these fields. unbind() reverses everything exactly
 * once: it nulls the activity's fields, detaches the nine listeners and drops the private
 * references, and a second call throws. The clickable views are kept in private fields only so
 * unbind() can reach them again to remove their listeners.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderDetailChildActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set by the constructor and nulled by unbind(), so
   * null here means the bindings are already cleared.
   */
  private OrderDetailChildActivity target;

  /**
   * This field and the eight like it below hold the views that got a click listener. unbind() has
   * no other handle on them, because the activity's own field is nulled first.
   */
  private View auditProgressView;

  private View goDownPaymentView;

  private View traceSellView;

  private View cancelOrderView;

  private View applySellView;

  private View traceOrderView;

  private View goPayView;

  private View confirmOrderView;

  private View repaymentDetailMoreView;

  /**
   * Each required lookup fails with an exception if the id is absent from source. The string
   * argument names the field and method being bound, so the message points at the binding that
   * failed.
   */
  public OrderDetailChildActivity_ViewBinding(final OrderDetailChildActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same View instance is stored in the activity, kept
    // privately and given the listener.
    View view;
    // Lookup and cast are split here so the uncast view can be kept for listener removal. The cast
    // fails if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_audit_progress, "field 'mTvAuditProgress' and method 'onViewClicked'");
    target.mTvAuditProgress = Utils.castView(view, R.id.tv_audit_progress, "field 'mTvAuditProgress'", TextView.class);
    auditProgressView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches the activity once. All nine clickable views call the same
    // onViewClicked, so the activity tells them apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same find, cast, keep and listen sequence as the audit progress view. Only the id, field and
    // kept reference differ.
    view = Utils.findRequiredView(source, R.id.tv_go_down_payment, "field 'mTvGoDownPayment' and method 'onViewClicked'");
    target.mTvGoDownPayment = Utils.castView(view, R.id.tv_go_down_payment, "field 'mTvGoDownPayment'", TextView.class);
    goDownPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace_sell, "field 'mTvTraceSell' and method 'onViewClicked'");
    target.mTvTraceSell = Utils.castView(view, R.id.tv_trace_sell, "field 'mTvTraceSell'", TextView.class);
    traceSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder' and method 'onViewClicked'");
    target.mTvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_sell, "field 'mTvApplySell' and method 'onViewClicked'");
    target.mTvApplySell = Utils.castView(view, R.id.tv_apply_sell, "field 'mTvApplySell'", TextView.class);
    applySellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace_order, "field 'mTvTraceOrder' and method 'onViewClicked'");
    target.mTvTraceOrder = Utils.castView(view, R.id.tv_trace_order, "field 'mTvTraceOrder'", TextView.class);
    traceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The pay action follows the same pattern; its kept reference is goPayView.
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'mTvGoPay' and method 'onViewClicked'");
    target.mTvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'mTvConfirmOrder' and method 'onViewClicked'");
    target.mTvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'mTvConfirmOrder'", TextView.class);
    confirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here the views get no listener, so findRequiredViewAsType does lookup and cast in one
    // call and nothing is kept privately.
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderRemaining = Utils.findRequiredViewAsType(source, R.id.tv_order_remaining, "field 'mTvOrderRemaining'", TextView.class);
    // The address views are bound whether or not an address exists; which of the address layout or
    // the add-address row is shown is decided elsewhere.
    target.mConfirmOrderAddressIcRight = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_ic_right, "field 'mConfirmOrderAddressIcRight'", ImageView.class);
    target.mConfirmOrderAddressName = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_name, "field 'mConfirmOrderAddressName'", TextView.class);
    target.mConfirmOrderAddressPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_phone, "field 'mConfirmOrderAddressPhone'", TextView.class);
    target.mAddressLogo = Utils.findRequiredViewAsType(source, R.id.address_logo, "field 'mAddressLogo'", ImageView.class);
    target.mConfirmOrderAddressContent = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_content, "field 'mConfirmOrderAddressContent'", TextView.class);
    target.mConfirmOrderAddressLayout = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_layout, "field 'mConfirmOrderAddressLayout'", RelativeLayout.class);
    target.mConfirmOrderAddAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_add_address, "field 'mConfirmOrderAddAddress'", LinearLayout.class);
    target.mRlReceivingAddress = Utils.findRequiredViewAsType(source, R.id.rl_receiving_address, "field 'mRlReceivingAddress'", RelativeLayout.class);
    target.mTvApplicationSendTime = Utils.findRequiredViewAsType(source, R.id.tv_application_send_time, "field 'mTvApplicationSendTime'", TextView.class);
    target.mTvApplicationInstallTime = Utils.findRequiredViewAsType(source, R.id.tv_application_install_time, "field 'mTvApplicationInstallTime'", TextView.class);
    target.mRlApplicationContainer = Utils.findRequiredViewAsType(source, R.id.rl_application_container, "field 'mRlApplicationContainer'", RelativeLayout.class);
    target.mTvShoppingOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_order_amount, "field 'mTvShoppingOrderAmount'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mContainerFreight = Utils.findRequiredViewAsType(source, R.id.container_freight, "field 'mContainerFreight'", LinearLayout.class);
    // Declared as a plain ViewGroup, so the layout can use any container type for this id without
    // breaking the cast.
    target.mContainerActivityDiscount = Utils.findRequiredViewAsType(source, R.id.container_activity_discount, "field 'mContainerActivityDiscount'", ViewGroup.class);
    target.mTvActivityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount, "field 'mTvActivityDiscount'", TextView.class);
    target.mTvActivityDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount_title, "field 'mTvActivityDiscountTitle'", TextView.class);
    target.mTvCreditRealPay = Utils.findRequiredViewAsType(source, R.id.tv_credit_real_pay, "field 'mTvCreditRealPay'", TextView.class);
    target.mContainerCreditRealPay = Utils.findRequiredViewAsType(source, R.id.container_credit_real_pay, "field 'mContainerCreditRealPay'", RelativeLayout.class);
    target.mTvFullRealPay = Utils.findRequiredViewAsType(source, R.id.tv_full_real_pay, "field 'mTvFullRealPay'", TextView.class);
    target.mContainerFullRealPay = Utils.findRequiredViewAsType(source, R.id.container_full_real_pay, "field 'mContainerFullRealPay'", RelativeLayout.class);
    target.mTvDownPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_amount, "field 'mTvDownPaymentAmount'", TextView.class);
    // Only the RecyclerView itself is bound here; no adapter or layout manager is attached.
    target.mRvInstallmentList = Utils.findRequiredViewAsType(source, R.id.rv_installment_list, "field 'mRvInstallmentList'", RecyclerView.class);
    // The repayment-detail row is the one clickable view that is not a TextView. Its cast expects
    // a LinearLayout, and it shares onViewClicked with the eight TextViews above.
    view = Utils.findRequiredView(source, R.id.ll_repayment_detail_more, "field 'mLlRepaymentDetailMore' and method 'onViewClicked'");
    target.mLlRepaymentDetailMore = Utils.castView(view, R.id.ll_repayment_detail_more, "field 'mLlRepaymentDetailMore'", LinearLayout.class);
    repaymentDetailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Service list and its container are bound separately, so the container can be hidden as a
    // whole.
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mContainerService = Utils.findRequiredViewAsType(source, R.id.container_service, "field 'mContainerService'", LinearLayout.class);
    target.mContainerAihua = Utils.findRequiredViewAsType(source, R.id.container_aihua, "field 'mContainerAihua'", LinearLayout.class);
    target.mTvShoppingOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_shopping_order_no, "field 'mTvShoppingOrderNo'", TextView.class);
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderCreateTime'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mRvShoppingViewInfo = Utils.findRequiredViewAsType(source, R.id.rv_shopping_view_info, "field 'mRvShoppingViewInfo'", RecyclerView.class);
    target.mRvShoppingChildOrder = Utils.findRequiredViewAsType(source, R.id.rv_shopping_child_order, "field 'mRvShoppingChildOrder'", RecyclerView.class);
    target.mRvScreenInsurance = Utils.findRequiredViewAsType(source, R.id.rv_screen_insurance, "field 'mRvScreenInsurance'", RecyclerView.class);
    // The last lookup; any id missing from the layout has already thrown above, so reaching the
    // end means every field is set.
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing. A second unbind() therefore
    // hits the guard instead of clearing twice.
    OrderDetailChildActivity target = this.target;
    // Calling unbind() twice is an error here, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves it holding no reference to views from the unbound
    // layout. Reading any of them after this gives null.
    target.mTvAuditProgress = null;
    target.mTvGoDownPayment = null;
    target.mTvTraceSell = null;
    target.mTvCancelOrder = null;
    target.mTvApplySell = null;
    target.mTvTraceOrder = null;
    target.mTvGoPay = null;
    target.mTvConfirmOrder = null;
    target.mTvOrderState = null;
    target.mTvOrderRemaining = null;
    target.mConfirmOrderAddressIcRight = null;
    target.mConfirmOrderAddressName = null;
    target.mConfirmOrderAddressPhone = null;
    target.mAddressLogo = null;
    target.mConfirmOrderAddressContent = null;
    target.mConfirmOrderAddressLayout = null;
    target.mConfirmOrderAddAddress = null;
    target.mRlReceivingAddress = null;
    target.mTvApplicationSendTime = null;
    target.mTvApplicationInstallTime = null;
    target.mRlApplicationContainer = null;
    target.mTvShoppingOrderAmount = null;
    target.mTvFreight = null;
    target.mContainerFreight = null;
    target.mContainerActivityDiscount = null;
    target.mTvActivityDiscount = null;
    target.mTvActivityDiscountTitle = null;
    target.mTvCreditRealPay = null;
    target.mContainerCreditRealPay = null;
    target.mTvFullRealPay = null;
    target.mContainerFullRealPay = null;
    target.mTvDownPaymentAmount = null;
    target.mRvInstallmentList = null;
    target.mLlRepaymentDetailMore = null;
    target.mRvService = null;
    target.mContainerService = null;
    target.mContainerAihua = null;
    target.mTvShoppingOrderNo = null;
    target.mTvOrderCreateTime = null;
    target.mTvPayType = null;
    target.mRvShoppingViewInfo = null;
    target.mRvShoppingChildOrder = null;
    target.mRvScreenInsurance = null;
    target.tvOrderTips = null;

    // The anonymous listeners capture the final target parameter. While attached, they keep the
    // activity reachable from these views even after the fields above are cleared, so each
    // listener is removed before the reference is dropped.
    auditProgressView.setOnClickListener(null);
    auditProgressView = null;
    goDownPaymentView.setOnClickListener(null);
    goDownPaymentView = null;
    traceSellView.setOnClickListener(null);
    traceSellView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    applySellView.setOnClickListener(null);
    applySellView = null;
    traceOrderView.setOnClickListener(null);
    traceOrderView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    confirmOrderView.setOnClickListener(null);
    confirmOrderView = null;
    // The repayment-detail row is cleared last, in the same way as the eight TextViews.
    repaymentDetailMoreView.setOnClickListener(null);
    repaymentDetailMoreView = null;
  }
}
