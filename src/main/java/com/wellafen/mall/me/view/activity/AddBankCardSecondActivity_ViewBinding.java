/*
 * Binds the second add-bank-card screen's inputs, code-sending row, commit button and agreement
 * checkbox to the activity's fields. It wires both clickable views to the activity's single
 * onClick, which must tell the views apart by the View it receives. Every lookup runs in the
 * constructor against one root view and fails if an id is absent. Unbind reverses it once: it
 * clears every field and detaches both listeners from views cached here.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

public class AddBankCardSecondActivity_ViewBinding implements Unbinder {
  private AddBankCardSecondActivity target;

  /**
   * Cached separately from the activity fields so unbind can detach listeners even after those
   * fields are cleared.
   */
  private View tvSendCodeView;

  private View tvCommitView;

  public AddBankCardSecondActivity_ViewBinding(final AddBankCardSecondActivity target, View source) {
    this.target = target;

    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", EditView.class);
    target.etSendCode = Utils.findRequiredViewAsType(source, R.id.et_send_code, "field 'etSendCode'", EditView.class);
    target.llSendCode = Utils.findRequiredViewAsType(source, R.id.ll_send_code, "field 'llSendCode'", LinearLayout.class);
    // The send-code view is bound both as a field and as a click source with one lookup; its cast
    // must yield a SendCodeTextView or binding fails.
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeTextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons forward to the same target.onClick, passing the tapped view.
        target.onClick(v);
      }
    });
    // The local view variable is reused for the commit button; the send-code view was already
    // saved in tvSendCodeView, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", ClickEnabledTextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement views are plain fields with no click binding here, so no listener is cleared
    // for them in unbind.
    target.cbReadAgree = Utils.findRequiredViewAsType(source, R.id.cb_read_agree, "field 'cbReadAgree'", CheckBox.class);
    target.tvReadAgree = Utils.findRequiredViewAsType(source, R.id.tv_read_agree, "field 'tvReadAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBankCardSecondActivity target = this.target;
    // Calling unbind twice throws rather than clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankName = null;
    target.etBankPhone = null;
    target.etSendCode = null;
    target.llSendCode = null;
    target.tvSendCode = null;
    target.tvCommit = null;
    target.cbReadAgree = null;
    target.tvReadAgree = null;

    // Each cached view loses its listener before being dropped, so the removed listeners no longer
    // hold the activity.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
