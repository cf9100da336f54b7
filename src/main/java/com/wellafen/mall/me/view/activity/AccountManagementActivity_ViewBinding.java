/*
 * Binds AccountManagementActivity's view fields and click handlers to its layout. Each clickable
 * view is looked up as required, cast when the target has a field for it, kept in a private field,
 * and given a DebouncingOnClickListener that forwards to target.onClick, except view_dev, which
 * forwards to clickDevSecret. unbind runs once: it nulls the target's fields, then detaches each
 * listener so the views stop referencing the activity.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AccountManagementActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; the about, permission,
   * privacy and dev views have no target field and are held only here.
   */
  private View viewClearCache;

  private View viewFinish;

  private View viewCancelAccount;

  private View viewChangePhoneNumber;

  private View viewChangeTransactionPwd;

  private View viewAboutMall;

  private View viewSystemPermission;

  private View viewPrivacyPolicy;

  private View viewDev;

  public AccountManagementActivity_ViewBinding(final AccountManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and castView throws when the type differs;
    // the description strings only label those error messages.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    viewClearCache = view;
    // DebouncingOnClickListener suppresses clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every forwarded row shares target.onClick, which switches on the clicked view's id.
        target.onClick(clicked);
      }
    });
    // Display-only views are bound by type with no listener.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_account, "field 'llCancelAccount' and method 'onClick'");
    target.llCancelAccount = Utils.castView(view, R.id.ll_cancel_account, "field 'llCancelAccount'", LinearLayout.class);
    viewCancelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_phone_number, "field 'llChangePhoneNumber' and method 'onClick'");
    target.llChangePhoneNumber = Utils.castView(view, R.id.ll_change_phone_number, "field 'llChangePhoneNumber'", LinearLayout.class);
    viewChangePhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_transaction_pwd, "field 'llChangeTransactionPwd' and method 'onClick'");
    target.llChangeTransactionPwd = Utils.castView(view, R.id.ll_change_transaction_pwd, "field 'llChangeTransactionPwd'", LinearLayout.class);
    viewChangeTransactionPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The switches get no listener here; initView attaches their checked-change listeners itself.
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'switchNotice'", SwitchCompat.class);
    target.switchGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.switch_goods_recommend, "field 'switchGoodsRecommend'", SwitchCompat.class);
    target.switchVipRenew = Utils.findRequiredViewAsType(source, R.id.switch_vip_renew, "field 'switchVipRenew'", SwitchCompat.class);
    target.rlVipRenew = Utils.findRequiredViewAsType(source, R.id.rl_vip_renew_switch, "field 'rlVipRenew'", RelativeLayout.class);
    // This row has no target field, so only the view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.ll_about_mall, "method 'onClick'");
    viewAboutMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_permission, "method 'onClick'");
    viewSystemPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view_dev is the one view routed to clickDevSecret instead of onClick.
    view = Utils.findRequiredView(source, R.id.view_dev, "method 'clickDevSecret'");
    viewDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDevSecret();
      }
    });
  }

  @Override
  public void unbind() {
    AccountManagementActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the views needed for listener removal are still held by this
    // object.
    target.llClearCache = null;
    target.tvCacheSize = null;
    target.tvFinish = null;
    target.ivUpdate = null;
    target.llCancelAccount = null;
    target.llChangePhoneNumber = null;
    target.llChangeTransactionPwd = null;
    target.switchNotice = null;
    target.switchGoodsRecommend = null;
    target.switchVipRenew = null;
    target.rlVipRenew = null;

    // Removing each listener drops the anonymous class's reference to the activity before the view
    // reference itself is released.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewCancelAccount.setOnClickListener(null);
    viewCancelAccount = null;
    viewChangePhoneNumber.setOnClickListener(null);
    viewChangePhoneNumber = null;
    viewChangeTransactionPwd.setOnClickListener(null);
    viewChangeTransactionPwd = null;
    viewAboutMall.setOnClickListener(null);
    viewAboutMall = null;
    viewSystemPermission.setOnClickListener(null);
    viewSystemPermission = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewDev.setOnClickListener(null);
    viewDev = null;
  }
}
