/*
 * Binds the ptrlv list view and the tvAddTravel text view of a TravelManageActivity from a source
 * view, and sets both fields back to null on unbind.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class TravelManageActivity_ViewBinding implements Unbinder {
  private TravelManageActivity target;

  public TravelManageActivity_ViewBinding(TravelManageActivity target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", ListView.class);
    target.tvAddTravel = Utils.findRequiredViewAsType(source, R.id.tv_add_travel, "field 'tvAddTravel'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelManageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.tvAddTravel = null;
  }
}
