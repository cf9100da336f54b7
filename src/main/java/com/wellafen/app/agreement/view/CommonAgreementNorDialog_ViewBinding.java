/*
 * Wires a CommonAgreementNorDialog's view fields to views found inside a source view, and clears
 * them again. The constructor looks up the close image, the title text and the list by id, and
 * fails if any of them is missing or has the wrong type. Debounced taps on the close image go to
 * the dialog's onViewClicked. unbind may run only once after construction; it nulls the fields and
 * detaches the click listener.
 */
package com.wellafen.app.agreement.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CommonAgreementNorDialog_ViewBinding implements Unbinder {
  private CommonAgreementNorDialog target;

  /**
   * Held separately so unbind can still detach the listener after the target reference has been
   * dropped.
   */
  private View closeButtonView;

  public CommonAgreementNorDialog_ViewBinding(final CommonAgreementNorDialog target, View source) {
    this.target = target;

    View view;
    target.mIvCheckoutDialogClose = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose' and method 'onViewClicked'"), R.id.iv_checkout_dialog_close, "field 'mIvCheckoutDialogClose'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvCheckoutDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_checkout_dialog_title, "field 'mTvCheckoutDialogTitle'", TextView.class);
    target.mRvAgreementNor = Utils.findRequiredViewAsType(source, R.id.rv_agreement_nor, "field 'mRvAgreementNor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonAgreementNorDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCheckoutDialogClose = null;
    target.mTvCheckoutDialogTitle = null;
    target.mRvAgreementNor = null;

    // Removing the listener stops later taps from calling onViewClicked on a dialog whose fields
    // are now null.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
