/*
 * Connects MarketingWindowDialog to its layout: it looks up each view by id in the given source
 * view, assigns the results to the dialog's fields, and sends clicks on four views to
 * onViewClicked. Clicks go through DebouncingOnClickListener, so rapid repeated taps are not all
 * delivered. unbind reverses all of this and may run once.
 */
package com.wellafen.mall.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class MarketingWindowDialog_ViewBinding implements Unbinder {
  private MarketingWindowDialog target;

  /**
   * The clickable views are kept here, separately from the dialog's fields, so unbind can detach
   * their listeners.
   */
  private View ivDialogCloseView;

  private View ivDialogContentView;

  private View btnCloseView;

  private View btnGoRenewView;

  /**
   * Every lookup is required, and the quoted text names the field or method that needed the id
   * when it is missing from the layout.
   */
  public MarketingWindowDialog_ViewBinding(MarketingWindowDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'mIvDialogClose' and method 'onViewClicked'");
    target.mIvDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'mIvDialogClose'", ImageView.class);
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_content, "field 'mIvDialogContent' and method 'onViewClicked'");
    target.mIvDialogContent = Utils.castView(view, R.id.iv_dialog_content, "field 'mIvDialogContent'", ImageView.class);
    ivDialogContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.clVipRenew = Utils.findRequiredViewAsType(source, R.id.cl_vip_renew, "field 'clVipRenew'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRenewPay = Utils.findRequiredViewAsType(source, R.id.tv_renew_pay, "field 'tvRenewPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The renew button is wired for clicks only; no dialog field holds it, and onViewClicked
    // treats it like a tap on the content image.
    view = Utils.findRequiredView(source, R.id.btn_go_renew, "method 'onViewClicked'");
    btnGoRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MarketingWindowDialog target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the dialog's later null check on mIvDialogContent stop showNext
    // from touching views.
    target.mIvDialogClose = null;
    target.mIvDialogContent = null;
    target.rlImage = null;
    target.clVipRenew = null;
    target.tvTitle = null;
    target.tvRenewPay = null;
    target.btnClose = null;

    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
    ivDialogContentView.setOnClickListener(null);
    ivDialogContentView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnGoRenewView.setOnClickListener(null);
    btnGoRenewView = null;
  }
}
