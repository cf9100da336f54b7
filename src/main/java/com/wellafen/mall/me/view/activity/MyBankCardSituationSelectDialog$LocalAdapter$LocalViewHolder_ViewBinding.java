/*
 * Attaches the agreement text view and divider of one product row in the selection dialog to its
 * view holder, and clears both on unbind. The divider is looked up without a type check because
 * the holder stores it as a plain View. A missing id throws during construction.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class MyBankCardSituationSelectDialog$LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private MyBankCardSituationSelectDialog.LocalAdapter.LocalViewHolder target;

  public MyBankCardSituationSelectDialog$LocalAdapter$LocalViewHolder_ViewBinding(
      MyBankCardSituationSelectDialog.LocalAdapter.LocalViewHolder target, View source) {
    this.target = target;

    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mDividerAgreement = Utils.findRequiredView(source, R.id.divider_agreement, "field 'mDividerAgreement'");
  }

  @Override
  public void unbind() {
    MyBankCardSituationSelectDialog.LocalAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception rather than a silent second
    // pass.
    this.target = null;

    target.mTvAgreement = null;
    target.mDividerAgreement = null;
  }
}
