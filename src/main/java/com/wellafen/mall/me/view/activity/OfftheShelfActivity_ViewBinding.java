/*
 * Binds OfftheShelfActivity's back text view by id, failing if it is missing or not a TextView,
 * and nulls it again in unbind.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OfftheShelfActivity_ViewBinding implements Unbinder {
  private OfftheShelfActivity target;

  public OfftheShelfActivity_ViewBinding(OfftheShelfActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    OfftheShelfActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
  }
}
