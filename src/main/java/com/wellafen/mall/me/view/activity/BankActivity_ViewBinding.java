/*
 * Wires the ListView with id lv_bank into the activity's lvBank field on construction and clears
 * it on unbind. Unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  public BankActivity_ViewBinding(BankActivity target, View source) {
    this.target = target;

    target.lvBank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lvBank'", ListView.class);
  }

  @Override
  public void unbind() {
    BankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBank = null;
  }
}
