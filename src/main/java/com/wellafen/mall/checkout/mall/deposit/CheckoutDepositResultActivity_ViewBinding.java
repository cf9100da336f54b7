/*
 * Binds the five result views of CheckoutDepositResultActivity by id from a source view and nulls
 * them on unbind; a second unbind throws because target is already cleared.
 */
package com.wellafen.mall.checkout.mall.deposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutDepositResultActivity_ViewBinding implements Unbinder {
  private CheckoutDepositResultActivity target;

  public CheckoutDepositResultActivity_ViewBinding(CheckoutDepositResultActivity target,
                                                   View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field for the result callbacks.
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'mTvResultTips'", TextView.class);
    target.tvColorAction = Utils.findRequiredViewAsType(source, R.id.tv_color_action, "field 'tvColorAction'", TextView.class);
    target.tvWhiteAction = Utils.findRequiredViewAsType(source, R.id.tv_white_action, "field 'tvWhiteAction'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutDepositResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the result callbacks would reach null views, so they must not run once
    // unbinding is done.
    target.mIvResult = null;
    target.mTvResult = null;
    target.mTvResultTips = null;
    target.tvColorAction = null;
    target.tvWhiteAction = null;
  }
}
