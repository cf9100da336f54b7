/*
 * Fills the activity's tvSuccessText and tvShopping from the layout, each required and
 * type-checked, and nulls them on unbind. Neither view gets a listener, so unbind only clears
 * fields, and a second call throws IllegalStateException.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;

public class CheckSuccessActivity_ViewBinding implements Unbinder {
  private CheckSuccessActivity target;

  public CheckSuccessActivity_ViewBinding(CheckSuccessActivity target, View source) {
    this.target = target;

    target.tvSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_success_text, "field 'tvSuccessText'", TextView.class);
    target.tvShopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tvShopping'", ClickEnabledTextView.class);
  }

  @Override
  public void unbind() {
    CheckSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessText = null;
    target.tvShopping = null;
  }
}
