/*
 * Binds the checkout activity's view fields to the inflated layout, connects the pay button to its
 * click handler, and releases all of it on unbind. The constructor looks up each view by id with
 * the required-view helpers, which throw if an id is missing or has the wrong type, so every bound
 * field is non-null afterwards. The pay button's listener is a debouncing wrapper that calls
 * onViewClicked. unbind may run once per binding; a second call throws.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutFromMallActivity_ViewBinding implements Unbinder {
     private CheckoutFromMallActivity target;
     /**
      * Kept only so unbind can remove the click listener set in the constructor.
      */
     private View goPayView;

     public CheckoutFromMallActivity_ViewBinding(CheckoutFromMallActivity target, View contentView) {
          this.target = target;
          target.mTvCheckoutOrderAmount = Utils.findRequiredViewAsType(contentView, R.id.tv_checkout_order_amount, "field 'mTvCheckoutOrderAmount'", TextView.class);
          target.mTvCheckoutOrderDayPay = Utils.findRequiredViewAsType(contentView, R.id.tv_checkout_order_daypay, "field 'mTvCheckoutOrderDayPay'", TextView.class);
          // The description names both the field and the click method, so a missing view produces
          // an error message that mentions both.
          View goPayButton = Utils.findRequiredView(contentView, R.id.btn_go_pay, "field 'mBtnGoPay' and method 'onViewClicked'");
          target.mBtnGoPay = Utils.castView(goPayButton, R.id.btn_go_pay, "field 'mBtnGoPay'", LinearLayout.class);
          goPayView = goPayButton;
          // The debouncing wrapper drops rapid repeat taps, so one double tap does not run
          // onViewClicked and its presenter call twice.
          goPayButton.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
               }
          });
          target.mLlButtonContainer = Utils.findRequiredViewAsType(contentView, R.id.ll_button_container, "field 'mLlButtonContainer'", ViewGroup.class);
          target.mTvMallOrderAmount = Utils.findRequiredViewAsType(contentView, R.id.tv_mall_order_amount, "field 'mTvMallOrderAmount'", TextView.class);
          target.mRvService = Utils.findRequiredViewAsType(contentView, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
          target.mContainerService = Utils.findRequiredViewAsType(contentView, R.id.container_service, "field 'mContainerService'", LinearLayout.class);
          target.rvSettlementType = Utils.findRequiredViewAsType(contentView, R.id.rv_settlement_type, "field 'rvSettlementType'", RecyclerView.class);
          // Looked up without a type cast because the field is a plain View.
          target.mContainerLoading = Utils.findRequiredView(contentView, R.id.container_loading, "field 'mContainerLoading'");
          target.tvSettlementCoupon = Utils.findRequiredViewAsType(contentView, R.id.tv_item_settlement_coupon, "field 'tvSettlementCoupon'", TextView.class);
          target.llSettlementCoupon = Utils.findRequiredViewAsType(contentView, R.id.ll_settlement_coupon, "field 'llSettlementCoupon'", LinearLayout.class);
          target.flDividerSettlementCoupon = Utils.findRequiredViewAsType(contentView, R.id.fl_divider_settlement_coupon, "field 'flDividerSettlementCoupon'", FrameLayout.class);
          target.tvButtonTips = Utils.findRequiredViewAsType(contentView, R.id.tv_button_tips, "field 'tvButtonTips'", TextView.class);
     }

     @Override
     public void unbind() {
          // target is cleared before the fields, so a repeat call reaches the exception branch
          // instead of clearing the fields a second time.
          CheckoutFromMallActivity activity = this.target;
          if (activity == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               this.target = null;
               activity.mTvCheckoutOrderAmount = null;
               activity.mTvCheckoutOrderDayPay = null;
               activity.mBtnGoPay = null;
               activity.mLlButtonContainer = null;
               activity.mTvMallOrderAmount = null;
               activity.mRvService = null;
               activity.mContainerService = null;
               activity.rvSettlementType = null;
               activity.mContainerLoading = null;
               activity.tvSettlementCoupon = null;
               activity.llSettlementCoupon = null;
               activity.flDividerSettlementCoupon = null;
               activity.tvButtonTips = null;
               // Removing the listener stops the button from calling back into the activity after
               // its fields have been set to null.
               this.goPayView.setOnClickListener((View.OnClickListener) null);
               this.goPayView = null;
          }
     }
}
