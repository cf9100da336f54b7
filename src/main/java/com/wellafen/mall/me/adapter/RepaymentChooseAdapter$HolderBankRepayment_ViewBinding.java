/*
 * Binding for RepaymentChooseAdapter$HolderBankRepayment: the constructor looks up the view with
 * id divider_item_repayment in source, and findRequiredView fails with an IllegalStateException
 * naming 'mDivider' when that id is absent.
 */
package com.wellafen.mall.me.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public final class RepaymentChooseAdapter$HolderBankRepayment_ViewBinding implements Unbinder {  public RepaymentChooseAdapter$HolderBankRepayment_ViewBinding(RepaymentChooseAdapter$HolderBankRepayment target,
      View source) {
       Utils.findRequiredView(source, R.id.divider_item_repayment, "field 'mDivider'");
       throw null;}

  @Override public void unbind() {  
    throw new IllegalStateException("Bindings already cleared.");  }}
