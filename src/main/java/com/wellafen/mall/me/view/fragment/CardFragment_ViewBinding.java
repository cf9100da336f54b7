/*
 * Binds the coupon list view of a CardFragment from its inflated layout and clears it again on
 * unbind. findRequiredViewAsType throws if no view has that id or the view is not a ListView.
 */
package com.wellafen.mall.me.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.lvMyCard = Utils.findRequiredViewAsType(source, R.id.lv_my_card, "field 'lvMyCard'", ListView.class);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyCard = null;
  }
}
