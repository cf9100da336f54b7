/*
 * Fills the single title TextView of a SettlementTitleHolder from the row view and clears it again
 * on unbind.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutPayTypeAdapter$SettlementTitleHolder_ViewBinding implements Unbinder {
  private CheckoutPayTypeAdapter.SettlementTitleHolder target;

  @UiThread
  public CheckoutPayTypeAdapter$SettlementTitleHolder_ViewBinding(
      CheckoutPayTypeAdapter.SettlementTitleHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPayTypeAdapter.SettlementTitleHolder target = this.target;
    // Clearing target first makes a second unbind call fail here rather than touch a holder that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
