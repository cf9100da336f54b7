/*
 * Connects TransactionInputActivity's inputViewPwd to the PassWordInputView with id input_view_pwd
 * and clears it on unbind.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.PassWordInputView;

public class TransactionInputActivity_ViewBinding implements Unbinder {
  private TransactionInputActivity target;

  public TransactionInputActivity_ViewBinding(TransactionInputActivity target, View source) {
    this.target = target;

    target.inputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'inputViewPwd'", PassWordInputView.class);
  }

  @Override
  public void unbind() {
    TransactionInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.inputViewPwd = null;
  }
}
