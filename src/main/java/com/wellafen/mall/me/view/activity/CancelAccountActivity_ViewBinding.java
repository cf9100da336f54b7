/*
 * Puts a debounced click listener on btn_continue that forwards to onViewClicked, and keeps the
 * view so unbind can detach it. Unbind throws IllegalStateException if it is called twice.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View btnContinueView;

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener holds the activity, so clearing it drops that reference from the
    // view.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
