/*
 * Connects an order-detail screen object to the views of its inflated layout and releases them
 * again. The constructor looks up each required view by resource id in the given root, checks its
 * type, and stores it in a field of the target. Ten of those views also get click listeners that
 * forward the clicked view to the target's single onViewClicked method. The object keeps the
 * target and those ten clickable views so that unbind can later null every assigned field and
 * detach every listener; unbind may run only once.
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

/**
 * Returned to the caller as an Unbinder, so whoever creates it must keep it and call unbind when
 * the views are no longer valid.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields are filled in; unbind sets it to null and uses that null to
   * refuse a second call.
   */
  private OrderDetailActivity target;

  /**
   * This and the nine fields below hold the clickable views, so unbind can remove their listeners
   * without looking the views up again in a layout that may already be gone.
   */
  private View viewAuditProgress;

  private View viewGoDownPayment;

  private View viewTraceSell;

  private View viewCancelOrder;

  private View viewApplySell;

  private View viewTraceOrder;

  private View viewGoPay;

  private View viewConfirmOrder;

  private View viewRepaymentDetailMore;

  private View viewCopy;

  /**
   * Expects source to be the already inflated root that holds every listed id. Lookups happen in
   * source order, so a view missing or of the wrong type stops construction at that point with an
   * IllegalStateException. Fields and listeners set before the failing lookup stay in place, and
   * no binding object is returned to unbind them.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is not found under source; the quoted text names the
    // field and method so that message shows what needed this view.
    view = Utils.findRequiredView(source, R.id.tv_audit_progress, "field 'mTvAuditProgress' and method 'onViewClicked'");
    // Casting after the lookup, rather than using a typed lookup, keeps the untyped view in hand
    // for storing and for attaching the listener.
    target.mTvAuditProgress = Utils.castView(view, R.id.tv_audit_progress, "field 'mTvAuditProgress'", TextView.class);
    viewAuditProgress = view;
    // The debouncing listener shares one enabled flag across all its instances: a click clears it
    // and posts a reset to the view's main-thread queue, so a second tap on this or any other
    // debounced view before that reset runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same target method, so the target must tell the buttons
        // apart by the passed view, for example by its id. Tapping tv_go_pay, for instance,
        // arrives here with v set to that TextView.
        target.onViewClicked(v);
      }
    });
    // The same four steps repeat for each clickable TextView below: required lookup, typed cast
    // into the target field, keep the view for unbind, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_go_down_payment, "field 'mTvGoDownPayment' and method 'onViewClicked'");
    target.mTvGoDownPayment = Utils.castView(view, R.id.tv_go_down_payment, "field 'mTvGoDownPayment'", TextView.class);
    viewGoDownPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace_sell, "field 'mTvTraceSell' and method 'onViewClicked'");
    target.mTvTraceSell = Utils.castView(view, R.id.tv_trace_sell, "field 'mTvTraceSell'", TextView.class);
    viewTraceSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder' and method 'onViewClicked'");
    target.mTvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_sell, "field 'mTvApplySell' and method 'onViewClicked'");
    target.mTvApplySell = Utils.castView(view, R.id.tv_apply_sell, "field 'mTvApplySell'", TextView.class);
    viewApplySell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trace_order, "field 'mTvTraceOrder' and method 'onViewClicked'");
    target.mTvTraceOrder = Utils.castView(view, R.id.tv_trace_order, "field 'mTvTraceOrder'", TextView.class);
    viewTraceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'mTvGoPay' and method 'onViewClicked'");
    target.mTvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    viewGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'mTvConfirmOrder' and method 'onViewClicked'");
    target.mTvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'mTvConfirmOrder'", TextView.class);
    viewConfirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the views are display-only: the typed lookup finds and casts in one call, and
    // since no listener is set, no extra reference is kept.
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderRemaining = Utils.findRequiredViewAsType(source, R.id.tv_order_remaining, "field 'mTvOrderRemaining'", TextView.class);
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
    // Bound as a plain View with no cast, so the target field must accept any View type.
    target.mContainerFreightReduce = Utils.findRequiredView(source, R.id.container_freight_reduce, "field 'mContainerFreightReduce'");
    target.mTvFreightReduce = Utils.findRequiredViewAsType(source, R.id.tv_freight_reduce, "field 'mTvFreightReduce'", TextView.class);
    // Typed only as ViewGroup, so any layout class with this id passes the cast.
    target.mContainerActivityDiscount = Utils.findRequiredViewAsType(source, R.id.container_activity_discount, "field 'mContainerActivityDiscount'", ViewGroup.class);
    target.mTvActivityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount, "field 'mTvActivityDiscount'", TextView.class);
    target.mTvActivityDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount_title, "field 'mTvActivityDiscountTitle'", TextView.class);
    target.mTvCreditRealPay = Utils.findRequiredViewAsType(source, R.id.tv_credit_real_pay, "field 'mTvCreditRealPay'", TextView.class);
    target.mContainerCreditRealPay = Utils.findRequiredViewAsType(source, R.id.container_credit_real_pay, "field 'mContainerCreditRealPay'", RelativeLayout.class);
    target.mTvFullRealPay = Utils.findRequiredViewAsType(source, R.id.tv_full_real_pay, "field 'mTvFullRealPay'", TextView.class);
    target.mContainerFullRealPay = Utils.findRequiredViewAsType(source, R.id.container_full_real_pay, "field 'mContainerFullRealPay'", RelativeLayout.class);
    target.mTvDownPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_amount, "field 'mTvDownPaymentAmount'", TextView.class);
    target.mRvInstallmentList = Utils.findRequiredViewAsType(source, R.id.rv_installment_list, "field 'mRvInstallmentList'", RecyclerView.class);
    // The only clickable view bound outside the TextView block; it is checked as a LinearLayout
    // and forwards to the same handler.
    view = Utils.findRequiredView(source, R.id.ll_repayment_detail_more, "field 'mLlRepaymentDetailMore' and method 'onViewClicked'");
    target.mLlRepaymentDetailMore = Utils.castView(view, R.id.ll_repayment_detail_more, "field 'mLlRepaymentDetailMore'", LinearLayout.class);
    viewRepaymentDetailMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Several of the following are RecyclerViews; they are only found here, and adapters and
    // layout managers are left to the target.
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mContainerService = Utils.findRequiredViewAsType(source, R.id.container_service, "field 'mContainerService'", LinearLayout.class);
    target.mContainerAihua = Utils.findRequiredViewAsType(source, R.id.container_aihua, "field 'mContainerAihua'", LinearLayout.class);
    target.mTvShoppingOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_shopping_order_no, "field 'mTvShoppingOrderNo'", TextView.class);
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderCreateTime'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mRvShoppingViewInfo = Utils.findRequiredViewAsType(source, R.id.rv_shopping_view_info, "field 'mRvShoppingViewInfo'", RecyclerView.class);
    target.mRvShoppingCarViewInfo = Utils.findRequiredViewAsType(source, R.id.rv_shopping_car_view_info, "field 'mRvShoppingCarViewInfo'", RecyclerView.class);
    target.mRvShoppingChildOrder = Utils.findRequiredViewAsType(source, R.id.rv_shopping_child_order, "field 'mRvShoppingChildOrder'", RecyclerView.class);
    target.mRvScreenInsurance = Utils.findRequiredViewAsType(source, R.id.rv_screen_insurance, "field 'mRvScreenInsurance'", RecyclerView.class);
    // The next few fields break the m-prefix naming used above; unbind clears them under the same
    // names.
    target.depositLayout = Utils.findRequiredViewAsType(source, R.id.rl_ext_payinfo_deposit, "field 'depositLayout'", RelativeLayout.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.rl_ext_payinfo_balance, "field 'balanceLayout'", RelativeLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_ext_payinfo_balance, "field 'tvBalance'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_ext_payinfo_deposit, "field 'tvDeposit'", TextView.class);
    target.tvExtPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_ext_payinfo, "field 'tvExtPayInfo'", TextView.class);
    target.tvExtPayInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_ext_payinfo_tips, "field 'tvExtPayInfoTips'", TextView.class);
    target.tvPayDiscount = Utils.findRequiredViewAsType(source, R.id.tv_pay_discount, "field 'tvPayDiscount'", TextView.class);
    target.tvPayRealPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_realPaidAmount, "field 'tvPayRealPaidAmount'", TextView.class);
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    target.mContainerIntegral = Utils.findRequiredViewAsType(source, R.id.container_integral, "field 'mContainerIntegral'", RelativeLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // This button is looked up only for its click, so no target field is set and viewCopy is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    viewCopy = view;
    // Attached last, so the copy button becomes clickable only after every earlier lookup has
    // succeeded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so a repeated call fails at once instead of calling setOnClickListener
   * on the already nulled view fields.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is nulled before the target's own fields are cleared.
    OrderDetailActivity target = this.target;
    // A second call lands here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the remaining work means that even if a later step throws, a retry still
    // reports the bindings as cleared rather than running again.
    this.target = null;

    // Each field the constructor assigned on the target is set to null here, so the screen no
    // longer holds views from the layout once unbinding is done; any target code that reads these
    // fields afterwards must expect null.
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
    target.mContainerFreightReduce = null;
    target.mTvFreightReduce = null;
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
    target.mRvShoppingCarViewInfo = null;
    target.mRvShoppingChildOrder = null;
    target.mRvScreenInsurance = null;
    target.depositLayout = null;
    target.balanceLayout = null;
    target.tvBalance = null;
    target.tvDeposit = null;
    target.tvExtPayInfo = null;
    target.tvExtPayInfoTips = null;
    target.tvPayDiscount = null;
    target.tvPayRealPaidAmount = null;
    target.tvOrderTips = null;
    target.mContainerIntegral = null;
    target.tvIntegral = null;

    // Removing the listeners matters because each anonymous listener captured the target; while a
    // view still holds one, the view keeps the screen reachable even after the fields above are
    // cleared.
    viewAuditProgress.setOnClickListener(null);
    viewAuditProgress = null;
    viewGoDownPayment.setOnClickListener(null);
    viewGoDownPayment = null;
    viewTraceSell.setOnClickListener(null);
    viewTraceSell = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewApplySell.setOnClickListener(null);
    viewApplySell = null;
    viewTraceOrder.setOnClickListener(null);
    viewTraceOrder = null;
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
    viewConfirmOrder.setOnClickListener(null);
    viewConfirmOrder = null;
    viewRepaymentDetailMore.setOnClickListener(null);
    viewRepaymentDetailMore = null;
    // The copy button is released like the others even though no target field refers to it.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
