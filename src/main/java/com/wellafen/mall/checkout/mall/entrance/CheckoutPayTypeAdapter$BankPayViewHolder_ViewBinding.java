/*
 * Connects a BankPayViewHolder to four child views of its row: the constructor looks each id up
 * under source, casts it and stores it in the holder, and unbind releases them again. unbind may
 * run only once, because a second call finds target already null and throws IllegalStateException.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CheckoutPayTypeAdapter$BankPayViewHolder_ViewBinding implements Unbinder {
  private CheckoutPayTypeAdapter.BankPayViewHolder target;

  @UiThread
  public CheckoutPayTypeAdapter$BankPayViewHolder_ViewBinding(
      CheckoutPayTypeAdapter.BankPayViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field description if the id is absent from
    // the row or the view has another class.
    target.clNewCard = Utils.findRequiredViewAsType(source, R.id.cl_new_card, "field 'clNewCard'", ConstraintLayout.class);
    target.clPayTypeTitle = Utils.findRequiredViewAsType(source, R.id.cl_paytype_title, "field 'clPayTypeTitle'", ConstraintLayout.class);
    target.tvAddBank = Utils.findRequiredViewAsType(source, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPayTypeAdapter.BankPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clNewCard = null;
    target.clPayTypeTitle = null;
    target.tvAddBank = null;
    target.rlBank = null;
  }
}
