/*
 * Connects views in the activity's layout to its fields through Butter Knife lookups and sends
 * taps on the next button to the activity's onClick. The constructor does all binding against the
 * given root view, and unbind undoes it exactly once. Unbind clears the activity fields and
 * detaches the click listener.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;

public class AddBankCardFirstActivity_ViewBinding implements Unbinder {
  private AddBankCardFirstActivity target;

  /**
   * Holds the clicked view apart from the activity field, so unbind can still remove its listener
   * after the field has been set to null.
   */
  private View tvNextView;

  public AddBankCardFirstActivity_ViewBinding(final AddBankCardFirstActivity target, View source) {
    this.target = target;

    target.tvBanklist = Utils.findRequiredViewAsType(source, R.id.tv_banklist, "field 'tvBanklist'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditView.class);
    target.etBanknumber = Utils.findRequiredViewAsType(source, R.id.et_banknumber, "field 'etBanknumber'", EditView.class);
    // One lookup serves both the field and the click binding; the description string names both so
    // a missing view reports either use.
    View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", ClickEnabledTextView.class);
    tvNextView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardFirstActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanklist = null;
    target.etUsername = null;
    target.etBanknumber = null;
    target.tvNext = null;

    // Removing the listener stops it from keeping a reference to the activity after unbinding.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
