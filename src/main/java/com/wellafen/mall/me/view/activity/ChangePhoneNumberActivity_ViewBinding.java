/*
 * Binds the phone-change screen's five required views to the activity, casting each to its
 * expected widget type. Clicks on the send-code, finish and unreceived views all go to the
 * activity's single onClick, which must tell them apart by view id. The three clickable views are
 * kept here so unbind can remove their listeners after nulling the activity's fields. A second
 * unbind throws IllegalStateException.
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
import com.wellafen.mall.widget.SendCodeTextView;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  private View tvSendCodeView;

  private View tvFinishView;

  private View tvUnreceivedView;

  public ChangePhoneNumberActivity_ViewBinding(final ChangePhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both as the tvSendCode field and as the click source. castView throws if
    // the view is not a SendCodeTextView.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", SendCodeTextView.class);
    tvSendCodeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditView.class);
    target.etSendCode = Utils.findRequiredViewAsType(source, R.id.et_send_code, "field 'etSendCode'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", ClickEnabledTextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unreceived, "field 'tvUnreceived' and method 'onClick'");
    target.tvUnreceived = Utils.castView(view, R.id.tv_unreceived, "field 'tvUnreceived'", TextView.class);
    tvUnreceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first so its fields can still be cleared after this.target
    // is set to null.
    ChangePhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendCode = null;
    target.etPhoneNumber = null;
    target.etSendCode = null;
    target.tvFinish = null;
    target.tvUnreceived = null;

    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvUnreceivedView.setOnClickListener(null);
    tvUnreceivedView = null;
  }
}
