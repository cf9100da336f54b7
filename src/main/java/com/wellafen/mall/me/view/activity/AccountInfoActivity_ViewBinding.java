/*
 * Binds AccountInfoActivity's llAccountIcon to the LinearLayout with id ll_account_info, failing
 * when that view is missing or of another type; unbind clears the field and the stored target.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    target.llAccountIcon = Utils.findRequiredViewAsType(source, R.id.ll_account_info, "field 'llAccountIcon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAccountIcon = null;
  }
}
