/*
 * Binds SetPwdStatusActivity's back TextView by id and sends its clicks to the activity's onClick
 * through a DebouncingOnClickListener, which drops clicks that come too close together. The view
 * is kept in tvBackView so unbind can remove the listener before clearing the references; a second
 * unbind throws.
 */
package com.wellafen.mall.index.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class SetPwdStatusActivity_ViewBinding implements Unbinder {
  private SetPwdStatusActivity target;

  private View tvBackView;

  public SetPwdStatusActivity_ViewBinding(final SetPwdStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
