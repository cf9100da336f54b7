/*
 * Connects the selection dialog's close icon, title and product list to its fields, and routes
 * taps on the close icon to onViewClicked. closeView is kept so that unbind can detach the click
 * listener as well as null the fields. After unbind the binding holds no views, and a second call
 * throws.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class MyBankCardSituationSelectDialog_ViewBinding implements Unbinder {
  private MyBankCardSituationSelectDialog target;

  private View closeView;

  public MyBankCardSituationSelectDialog_ViewBinding(
      MyBankCardSituationSelectDialog target, View source) {
    this.target = target;

    View closeView;
    // One lookup serves both the field and the click method, so a missing id names both in its
    // error. castView then checks that the view is an ImageView.
    target.mIvCheckoutDialogClose = Utils.castView(closeView = Utils.findRequiredView(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose' and method 'onViewClicked'"), R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
    this.closeView = closeView;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first is handled, so
    // rapid taps lead to a single dismiss call.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCheckoutDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvCheckoutDialogTitle'", TextView.class);
    target.mRvAgreementNor = Utils.findRequiredViewAsType(source, R.id.rv_agreement_nor, "field 'mRvAgreementNor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBankCardSituationSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCheckoutDialogClose = null;
    target.mTvCheckoutDialogTitle = null;
    target.mRvAgreementNor = null;

    // Removing the listener breaks the reference from the close view back to the dialog through
    // the anonymous listener.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
