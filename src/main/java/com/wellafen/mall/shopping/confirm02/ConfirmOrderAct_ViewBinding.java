/*
 * Connects a ConfirmOrderAct to the views in its layout and sends taps on seven of those views to
 * the activity's onViewClicked. The constructor looks up each view by resource id under the given
 * source view, casts it to the declared type and stores it in a field of the target. For the seven
 * clickable views it also keeps its own reference, so that unbind can later detach their
 * listeners. The expected lifecycle is one construction followed by exactly one unbind. A second
 * unbind throws, because the target reference is already null.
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

/**
 * Implements Butterknife's Unbinder, so the activity can keep this object and release every
 * binding through a single unbind call.
 */
public class ConfirmOrderAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value is the only sign that
   * the bindings were already cleared, and unbind checks for it before doing any work.
   */
  private ConfirmOrderAct target;

  /**
   * This field and the six like it below are kept only for unbind. Two of the clickable views, the
   * tips icon and the refresh button, have no field on the target, so these copies are the only
   * way to reach them again and remove their listeners.
   */
  private View containerOkView;

  private View receivingAddressView;

  private View applicationContainerView;

  private View couponContainerView;

  private View freightReduceView;

  private View aiCardTipsView;

  private View refreshView;

  /**
   * Every lookup searches below source, which is normally the activity's content view. If a
   * required id is missing, or a view has the wrong type, the constructor throws and stops there.
   * Any fields assigned before that point stay set on the target.
   */
  public ConfirmOrderAct_ViewBinding(final ConfirmOrderAct target, View source) {
    this.target = target;

    // This one local is reused for each clickable view. It holds the uncast View so the click
    // listener can be attached and the view saved for unbind.
    View view;
    // The quoted description only goes into the exception message raised when the id is missing or
    // the view cannot be cast to TextView. It names the target field that failed.
    target.mConfirmOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_total_price, "field 'mConfirmOrderTotalPrice'", TextView.class);
    target.mConfirmOrderMonthPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_month_price, "field 'mConfirmOrderMonthPrice'", TextView.class);
    // The description names both the field and the method, because this one view is needed for the
    // field and for the click binding.
    view = Utils.findRequiredView(source, R.id.container_ok, "field 'mContainer_ok' and method 'onViewClicked'");
    target.mContainer_ok = view;
    containerOkView = view;
    // The debouncing listener passes a tap on only when no other debounced tap is still pending,
    // so a quick double tap reaches onViewClicked once. The listener captures the final target,
    // which ties the view to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views call this same method with the tapped view, so onViewClicked
        // has to tell them apart using the view it receives.
        target.onViewClicked(v);
      }
    });
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvOkTips = Utils.findRequiredViewAsType(source, R.id.tv_ok_tips, "field 'mTvOkTips'", TextView.class);
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    // Only findRequiredView is used here, with no cast, so this field takes whatever View type the
    // layout provides.
    target.mContainerShoppingInfo = Utils.findRequiredView(source, R.id.container_shopping_info, "field 'mContainerShoppingInfo'");
    target.mConfirmOrderAddressIcRight = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_ic_right, "field 'mConfirmOrderAddressIcRight'", ImageView.class);
    target.mConfirmOrderAddressName = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_name, "field 'mConfirmOrderAddressName'", TextView.class);
    target.mConfirmOrderAddressPhone = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_phone, "field 'mConfirmOrderAddressPhone'", TextView.class);
    target.mAddressLogo = Utils.findRequiredViewAsType(source, R.id.address_logo, "field 'mAddressLogo'", ImageView.class);
    target.mConfirmOrderAddressContent = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_content, "field 'mConfirmOrderAddressContent'", TextView.class);
    target.mConfirmOrderAddressLayout = Utils.findRequiredViewAsType(source, R.id.confirm_order_address_layout, "field 'mConfirmOrderAddressLayout'", RelativeLayout.class);
    target.mConfirmOrderAddAddress = Utils.findRequiredViewAsType(source, R.id.confirm_order_add_address, "field 'mConfirmOrderAddAddress'", LinearLayout.class);
    // The lookup and the cast are separate steps. The field gets the RelativeLayout type, while
    // the plain View reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.rl_receiving_address, "field 'mRlReceivingAddress' and method 'onViewClicked'");
    // castView fails with a message naming mRlReceivingAddress if the element with this id is not
    // a RelativeLayout or a subclass of it.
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
    // The specs container is cast to the app's own FlowLayout, so the layout must use that exact
    // class, or a subclass of it, for this id.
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
    // Unlike its neighbours, this view is bound as an EditText, so the layout element for
    // tv_msg_right must be editable.
    target.mTvMsgRight = Utils.findRequiredViewAsType(source, R.id.tv_msg_right, "field 'mTvMsgRight'", EditText.class);
    target.mConfirmOrderEmptyText = Utils.findRequiredViewAsType(source, R.id.confirm_order_empty_text, "field 'mConfirmOrderEmptyText'", TextView.class);
    target.mConfirmOrderEmpty = Utils.findRequiredViewAsType(source, R.id.confirm_order_empty, "field 'mConfirmOrderEmpty'", RelativeLayout.class);
    target.mRvShoppingService = Utils.findRequiredViewAsType(source, R.id.rv_shopping_service, "field 'mRvShoppingService'", RecyclerView.class);
    target.mLineShoppingCoupon = Utils.findRequiredView(source, R.id.shopping_coupon_line, "field 'mLineShoppingCoupon'");
    target.mIvCouponMore = Utils.findRequiredViewAsType(source, R.id.iv_coupon_more, "field 'mIvCouponMore'", ImageView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon_container, "field 'mRlCouponContainer' and method 'onViewClicked'");
    // The cast is to LinearLayout, not RelativeLayout, so the coupon container in the layout must
    // be a LinearLayout or a subclass of it.
    target.mRlCouponContainer = Utils.castView(view, R.id.rl_coupon_container, "field 'mRlCouponContainer'", LinearLayout.class);
    couponContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLineCoupon = Utils.findRequiredView(source, R.id.line_coupon, "field 'mLineCoupon'");
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'mOrderTips'", TextView.class);
    target.mContainerFreightCost = Utils.findRequiredView(source, R.id.container_freight_cost, "field 'mContainerFreightCost'");
    target.mTvFreightCost = Utils.findRequiredViewAsType(source, R.id.tv_freight_cost, "field 'mTvFreightCost'", TextView.class);
    // This container is bound as a plain View with no cast. Only the click handling and
    // visibility-level access depend on it.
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
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RecyclerView.class);
    target.lineRecommendGoods = Utils.findRequiredView(source, R.id.line_recommend_goods, "field 'lineRecommendGoods'");
    target.clRecommendGoods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'clRecommendGoods'", ConstraintLayout.class);
    target.ivRecommendGoods = Utils.findRequiredViewAsType(source, R.id.iv_recommend_goods, "field 'ivRecommendGoods'", ImageView.class);
    target.tvRecommendGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_goods_name, "field 'tvRecommendGoodsName'", TextView.class);
    target.flRecommendGoodsSpec = Utils.findRequiredViewAsType(source, R.id.fl_recommend_goods_spec, "field 'flRecommendGoodsSpec'", FlowLayout.class);
    target.cbNeedRecommendGoods = Utils.findRequiredViewAsType(source, R.id.cb_need_recommend_goods, "field 'cbNeedRecommendGoods'", CheckBox.class);
    target.tvRecommendGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_recommend_goods_price, "field 'tvRecommendGoodsPrice'", TextView.class);
    // There is no target field for this view; only its click is bound. Saving it in aiCardTipsView
    // is the only way unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.iv_ai_card_tips, "method 'onViewClicked'");
    aiCardTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh button works the same way as the tips icon: its click is bound, but no target
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the nulling below still has the
    // activity to work on.
    ConfirmOrderAct target = this.target;
    // A second unbind, or an unbind after the target was cleared, ends here with an exception
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is cleared, any later call to unbind fails the check above, even if a later step
    // in this call throws.
    this.target = null;

    // These lines null every field that the constructor assigned, in the same order, so the
    // activity stops holding references to its views. A binding added to the constructor needs a
    // matching line here.
    target.mConfirmOrderTotalPrice = null;
    target.mConfirmOrderMonthPrice = null;
    target.mContainer_ok = null;
    target.mTvOk = null;
    target.mTvOkTips = null;
    target.mLlBottomContainer = null;
    target.mContainerShoppingInfo = null;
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
    target.mRlCouponContainer = null;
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
    target.rlGoods = null;
    target.lineRecommendGoods = null;
    target.clRecommendGoods = null;
    target.ivRecommendGoods = null;
    target.tvRecommendGoodsName = null;
    target.flRecommendGoodsSpec = null;
    target.cbNeedRecommendGoods = null;
    target.tvRecommendGoodsPrice = null;

    // Listeners are removed through the saved copies, not the target fields. Those fields are
    // already null at this point, and two of the views never had one. Removing each listener drops
    // the captured activity reference held by the view. The view reference is then cleared as
    // well.
    containerOkView.setOnClickListener(null);
    containerOkView = null;
    receivingAddressView.setOnClickListener(null);
    receivingAddressView = null;
    applicationContainerView.setOnClickListener(null);
    applicationContainerView = null;
    couponContainerView.setOnClickListener(null);
    couponContainerView = null;
    freightReduceView.setOnClickListener(null);
    freightReduceView = null;
    aiCardTipsView.setOnClickListener(null);
    aiCardTipsView = null;
    // The refresh button is the last binding cleared. After this line, the object holds no
    // references to views or to the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
