/*
 * Binds the views of a confirm-order layout into fields of a JfConfirmOrderAct and sends clicks on
 * six of those views to its onViewClicked method; unbind undoes both. The constructor looks up
 * each id under the given root view and assigns the result to the target's matching field. It
 * keeps the six clickable views in its own fields so that unbind can detach their listeners later.
 * Call the constructor once, then call unbind at most once: a second unbind throws, and after
 * unbind every bound field on the target is null.
 */
package com.wellafen.mall.shopping.confirm02;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

public class JfConfirmOrderAct_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled in. unbind sets it to null, and that null is the marker
   * that makes a repeated unbind throw.
   */
  private JfConfirmOrderAct target;

  /**
   * This field and the five like it below hold the views that got a click listener, so unbind can
   * remove each listener. Two of them, the coupon container and the ai card tips icon, have no
   * field on the target, so this class holds the only reference to them.
   */
  private View containerOkView;

  private View receivingAddressView;

  private View applicationContainerView;

  private View freightReduceView;

  private View couponContainerView;

  private View aiCardTipsView;

  /**
   * source is the root view that every id is looked up under. The lookups use ButterKnife's
   * required variants, which throw an IllegalStateException naming the field from the description
   * string when an id is missing or the view has the wrong type. A layout change that drops any of
   * these ids therefore fails here, when the view is created.
   */
  public JfConfirmOrderAct_ViewBinding(final JfConfirmOrderAct target, View source) {
    this.target = target;

    View view;
    target.tvJfAccount = Utils.findRequiredViewAsType(source, R.id.tv_jf_account, "field 'tvJfAccount'", TextView.class);
    target.tvJfAmount = Utils.findRequiredViewAsType(source, R.id.tv_jfAmount, "field 'tvJfAmount'", TextView.class);
    // The target field is declared as a plain View, so the looked-up view is stored without a cast
    // and kept in containerOkView for unbind.
    view = Utils.findRequiredView(source, R.id.container_ok, "field 'mContainer_ok' and method 'onViewClicked'");
    target.mContainer_ok = view;
    containerOkView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap on this
    // view does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onViewClicked, so the target must tell the source apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvOkTips = Utils.findRequiredViewAsType(source, R.id.tv_ok_tips, "field 'mTvOkTips'", TextView.class);
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    target.mConfirmOrderAddressIcRight = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_ic_right, "field 'mConfirmOrderAddressIcRight'", ImageView.class);
    target.mConfirmOrderAddressName = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_name, "field 'mConfirmOrderAddressName'", TextView.class);
    target.mConfirmOrderAddressPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_phone, "field 'mConfirmOrderAddressPhone'", TextView.class);
    target.mAddressLogo = Utils.findRequiredViewAsType(source, R.id.address_logo, "field 'mAddressLogo'", ImageView.class);
    target.mConfirmOrderAddressContent = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_content, "field 'mConfirmOrderAddressContent'", TextView.class);
    target.mConfirmOrderAddressLayout = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_layout, "field 'mConfirmOrderAddressLayout'", RelativeLayout.class);
    target.mConfirmOrderAddAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_add_address, "field 'mConfirmOrderAddAddress'", LinearLayout.class);
    // For a clickable view that also has a typed field, the raw View is looked up first for the
    // listener and for unbind. castView then checks that it is a RelativeLayout before storing it,
    // and throws if it is not.
    view = Utils.findRequiredView(source, R.id.rl_receiving_address, "field 'mRlReceivingAddress' and method 'onViewClicked'");
    target.mRlReceivingAddress = Utils.castView(view, R.id.rl_receiving_address, "field 'mRlReceivingAddress'", RelativeLayout.class);
    receivingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSkuInfoIcon = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_icon, "field 'mIvSkuInfoIcon'", ImageView.class);
    target.mConfirmOrderSkuinfoName = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_name, "field 'mConfirmOrderSkuinfoName'", TextView.class);
    target.mConfirmOrderSkuinfoSpecs = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_specs, "field 'mConfirmOrderSkuinfoSpecs'", FlowLayout.class);
    target.mConfirmOrderSkuinfoPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_price, "field 'mConfirmOrderSkuinfoPrice'", TextView.class);
    target.mConfirmOrderSkuinfoQuantity = Utils.findRequiredViewAsType(source, R.id.confirm_order_skuinfo_quantity, "field 'mConfirmOrderSkuinfoQuantity'", TextView.class);
    target.mIvAppliancesMore = Utils.findRequiredViewAsType(source, R.id.iv_appliances_more, "field 'mIvAppliancesMore'", ImageView.class);
    target.mTvApplicationSendTime = Utils.findRequiredViewAsType(source, R.id.tv_application_send_time, "field 'mTvApplicationSendTime'", TextView.class);
    target.mTvApplicationInstallTime = Utils.findRequiredViewAsType(source, R.id.tv_application_install_time, "field 'mTvApplicationInstallTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_application_container, "field 'mRlApplicationContainer' and method 'onViewClicked'");
    target.mRlApplicationContainer = Utils.castView(view, R.id.rl_application_container, "field 'mRlApplicationContainer'", RelativeLayout.class);
    applicationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvShoppingOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_order_amount, "field 'mTvShoppingOrderAmount'", TextView.class);
    target.mTvMsgLeft = Utils.findRequiredViewAsType(source, R.id.tv_msg_left, "field 'mTvMsgLeft'", TextView.class);
    // mTvMsgRight is bound as an EditText, not a TextView, so the layout must hold an EditText
    // under tv_msg_right or binding fails.
    target.mTvMsgRight = Utils.findRequiredViewAsType(source, R.id.tv_msg_right, "field 'mTvMsgRight'", EditText.class);
    target.mConfirmOrderEmptyText = Utils.findRequiredViewAsType(source, R.id.confirm_order_empty_text, "field 'mConfirmOrderEmptyText'", TextView.class);
    target.mConfirmOrderEmpty = Utils.findRequiredViewAsType(source, R.id.confirm_order_empty, "field 'mConfirmOrderEmpty'", RelativeLayout.class);
    target.mRvShoppingService = Utils.findRequiredViewAsType(source, R.id.rv_shopping_service, "field 'mRvShoppingService'", RecyclerView.class);
    // Divider-like views such as this one are bound as plain View with no type check, so any view
    // type is accepted under this id.
    target.mLineShoppingCoupon = Utils.findRequiredView(source, R.id.shopping_coupon_line, "field 'mLineShoppingCoupon'");
    target.mIvCouponMore = Utils.findRequiredViewAsType(source, R.id.iv_coupon_more, "field 'mIvCouponMore'", ImageView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    target.mLineCoupon = Utils.findRequiredView(source, R.id.line_coupon, "field 'mLineCoupon'");
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'mOrderTips'", TextView.class);
    target.mContainerFreightCost = Utils.findRequiredView(source, R.id.container_freight_cost, "field 'mContainerFreightCost'");
    target.mTvFreightCost = Utils.findRequiredViewAsType(source, R.id.tv_freight_cost, "field 'mTvFreightCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_freight_reduce, "field 'mContainerFreightReduce' and method 'onViewClicked'");
    target.mContainerFreightReduce = view;
    freightReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFreightReduceAll = Utils.findRequiredViewAsType(source, R.id.tv_freight_reduce_all, "field 'mTvFreightReduceAll'", TextView.class);
    target.mTvFreightReduceTitle = Utils.findRequiredViewAsType(source, R.id.tv_freight_reduce_title, "field 'mTvFreightReduceTitle'", TextView.class);
    target.mTaxReductionLine = Utils.findRequiredView(source, R.id.tax_reduction_line, "field 'mTaxReductionLine'");
    target.mRlMembershipReductionContainer = Utils.findRequiredViewAsType(source, R.id.rl_membership_reduction_container, "field 'mRlMembershipReductionContainer'", RelativeLayout.class);
    target.mTvMembershipReduction = Utils.findRequiredViewAsType(source, R.id.tv_membership_reduction, "field 'mTvMembershipReduction'", TextView.class);
    target.mTvAiCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_ai_card_title, "field 'mTvAiCardTitle'", TextView.class);
    target.mTvAiCardTips = Utils.findRequiredViewAsType(source, R.id.tv_ai_card_tips, "field 'mTvAiCardTips'", TextView.class);
    target.mTvMarketingCopy = Utils.findRequiredViewAsType(source, R.id.tv_marketing_copy, "field 'mTvMarketingCopy'", TextView.class);
    target.mCbAiCard = Utils.findRequiredViewAsType(source, R.id.cb_ai_card, "field 'mCbAiCard'", CheckBox.class);
    target.mTvTruthPrice = Utils.findRequiredViewAsType(source, R.id.tv_truth_price, "field 'mTvTruthPrice'", TextView.class);
    target.mTvInitialPrice = Utils.findRequiredViewAsType(source, R.id.tv_initial_price, "field 'mTvInitialPrice'", TextView.class);
    target.mClAiCard = Utils.findRequiredViewAsType(source, R.id.cl_ai_card, "field 'mClAiCard'", ConstraintLayout.class);
    target.mClLimitedTimeOffer = Utils.findRequiredViewAsType(source, R.id.cl_limited_time_offer, "field 'mClLimitedTimeOffer'", ConstraintLayout.class);
    target.mTvLimitedTimeOffer = Utils.findRequiredViewAsType(source, R.id.tv_limited_time_offer_content, "field 'mTvLimitedTimeOffer'", TextView.class);
    // This view only gets a click listener. No target field is assigned, so the target can reach
    // it only through the v passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_coupon_container, "method 'onViewClicked'");
    couponContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ai_card_tips, "method 'onViewClicked'");
    aiCardTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target's view fields and detaches all six click listeners. Calling it a second time
   * throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    JfConfirmOrderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so a repeated call is caught at the check
    // above.
    this.target = null;

    // After this block the target no longer references any of its views. Code in the target that
    // runs after unbind must expect null here.
    target.tvJfAccount = null;
    target.tvJfAmount = null;
    target.mContainer_ok = null;
    target.mTvOk = null;
    target.mTvOkTips = null;
    target.mLlBottomContainer = null;
    target.mConfirmOrderAddressIcRight = null;
    target.mConfirmOrderAddressName = null;
    target.mConfirmOrderAddressPhone = null;
    target.mAddressLogo = null;
    target.mConfirmOrderAddressContent = null;
    target.mConfirmOrderAddressLayout = null;
    target.mConfirmOrderAddAddress = null;
    target.mRlReceivingAddress = null;
    target.mIvSkuInfoIcon = null;
    target.mConfirmOrderSkuinfoName = null;
    target.mConfirmOrderSkuinfoSpecs = null;
    target.mConfirmOrderSkuinfoPrice = null;
    target.mConfirmOrderSkuinfoQuantity = null;
    target.mIvAppliancesMore = null;
    target.mTvApplicationSendTime = null;
    target.mTvApplicationInstallTime = null;
    target.mRlApplicationContainer = null;
    target.mTvShoppingOrderAmount = null;
    target.mTvMsgLeft = null;
    target.mTvMsgRight = null;
    target.mConfirmOrderEmptyText = null;
    target.mConfirmOrderEmpty = null;
    target.mRvShoppingService = null;
    target.mLineShoppingCoupon = null;
    target.mIvCouponMore = null;
    target.mTvCouponTitle = null;
    target.mLineCoupon = null;
    target.mRemark = null;
    target.mOrderTips = null;
    target.mContainerFreightCost = null;
    target.mTvFreightCost = null;
    target.mContainerFreightReduce = null;
    target.mTvFreightReduceAll = null;
    target.mTvFreightReduceTitle = null;
    target.mTaxReductionLine = null;
    target.mRlMembershipReductionContainer = null;
    target.mTvMembershipReduction = null;
    target.mTvAiCardTitle = null;
    target.mTvAiCardTips = null;
    target.mTvMarketingCopy = null;
    target.mCbAiCard = null;
    target.mTvTruthPrice = null;
    target.mTvInitialPrice = null;
    target.mClAiCard = null;
    target.mClLimitedTimeOffer = null;
    target.mTvLimitedTimeOffer = null;

    // The listeners are removed before the references are dropped, so the views can no longer call
    // into the target after unbind. These six fields are never null at this point on the first
    // call, because the constructor either set all of them or threw.
    containerOkView.setOnClickListener(null);
    containerOkView = null;
    receivingAddressView.setOnClickListener(null);
    receivingAddressView = null;
    applicationContainerView.setOnClickListener(null);
    applicationContainerView = null;
    freightReduceView.setOnClickListener(null);
    freightReduceView = null;
    couponContainerView.setOnClickListener(null);
    couponContainerView = null;
    aiCardTipsView.setOnClickListener(null);
    aiCardTipsView = null;
  }
}
