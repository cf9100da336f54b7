/*
 * Binds ConfirmHouseHoldActivity's fields to views found by id in a source view, and sends clicks
 * on its send-time and install-time layout rows to the activity's onClick. unbind() reverses this
 * by clearing the fields and detaching both listeners. A missing view fails during construction.
 * unbind works once; a second call throws.
 */
package com.wellafen.mall.index.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ConfirmHouseHoldActivity_ViewBinding implements Unbinder {
  private ConfirmHouseHoldActivity target;

  /**
   * Kept here, separately from the activity's fields, so unbind can still remove the listener
   * after it has nulled those fields.
   */
  private View sendLayoutView;

  private View installLayoutView;

  public ConfirmHouseHoldActivity_ViewBinding(final ConfirmHouseHoldActivity target,
      View source) {
    this.target = target;

    View view;
    target.sendTimeView = Utils.findRequiredViewAsType(source, R.id.house_hold_send_time, "field 'sendTimeView'", TextView.class);
    target.installTimeView = Utils.findRequiredViewAsType(source, R.id.house_hold_install_time, "field 'installTimeView'", TextView.class);
    // One lookup serves both the field and the click binding. The description string names both,
    // so the error for a missing id shows what needed it.
    view = Utils.findRequiredView(source, R.id.house_hold_send_layout, "field 'rlSendTimeLayout' and method 'onClick'");
    target.rlSendTimeLayout = Utils.castView(view, R.id.house_hold_send_layout, "field 'rlSendTimeLayout'", RelativeLayout.class);
    sendLayoutView = view;
    // Butterknife's debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_hold_install_layout, "field 'rlInstallTimeLayout' and method 'onClick'");
    target.rlInstallTimeLayout = Utils.castView(view, R.id.house_hold_install_layout, "field 'rlInstallTimeLayout'", RelativeLayout.class);
    installLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmHouseHoldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the null check above instead of
    // repeating the cleanup.
    this.target = null;

    target.sendTimeView = null;
    target.installTimeView = null;
    target.rlSendTimeLayout = null;
    target.rlInstallTimeLayout = null;

    // Removing the anonymous listeners drops their captured reference to the activity.
    sendLayoutView.setOnClickListener(null);
    sendLayoutView = null;
    installLayoutView.setOnClickListener(null);
    installLayoutView = null;
  }
}
