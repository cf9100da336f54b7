/*
 * Connects a login screen's views to fields of a LoginActivity and sends clicks on eight of those
 * views to the activity's single onClick method. The constructor looks up each view by id in the
 * given source hierarchy and stores it on the target. Views that take clicks are also kept in this
 * object's own fields. unbind must then be called at most once: it clears the target's fields,
 * detaches every listener, and throws if the bindings are already gone.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects a second
   * call.
   */
  private LoginActivity target;

  /**
   * Each click view is held here as well as on the target, so unbind can still remove its
   * listener. The back view has no target field at all.
   */
  private View viewForgetAccount;

  private View viewDeleteAccount;

  private View viewDeletePwd;

  private View viewLogin;

  private View viewLoginVerification;

  private View viewCodeLogin;

  private View viewOneKeyLogin;

  private View viewBack;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when the id is absent from source or
   * the view has the wrong type. The quoted field text is used in that error, so any missing view
   * stops binding partway through.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target's field, saved
    // for unbind, then given its listener.
    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditView.class);
    target.etVertificationCode = Utils.findRequiredViewAsType(source, R.id.et_vertification_code, "field 'etVertificationCode'", EditView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_account, "field 'tvForgetAccount' and method 'onClick'");
    target.tvForgetAccount = Utils.castView(view, R.id.tv_forget_account, "field 'tvForgetAccount'", TextView.class);
    viewForgetAccount = view;
    // ButterKnife's debouncing listener drops further clicks until its shared flag is reset on the
    // main thread. A fast double tap across any of these views therefore reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick with the tapped view, so the activity
        // has to tell the buttons apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_account, "field 'ivDeleteAccount' and method 'onClick'");
    target.ivDeleteAccount = Utils.castView(view, R.id.iv_delete_account, "field 'ivDeleteAccount'", ImageView.class);
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_pwd, "field 'ivDeletePwd' and method 'onClick'");
    target.ivDeletePwd = Utils.castView(view, R.id.iv_delete_pwd, "field 'ivDeletePwd'", ImageView.class);
    viewDeletePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", ClickEnabledTextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_verification, "field 'tvLoginVerification' and method 'onClick'");
    target.tvLoginVerification = Utils.castView(view, R.id.tv_login_verification, "field 'tvLoginVerification'", SendCodeTextView.class);
    viewLoginVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvCodeLogin' and method 'onClick'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_login_code, "field 'tvCodeLogin'", TextView.class);
    viewCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.containerOtherLogin = Utils.findRequiredView(source, R.id.container_other_login, "field 'containerOtherLogin'");
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_onekey, "field 'oneKeyLoginView' and method 'onClick'");
    // Bound as an untyped View that still gets a click listener.
    target.oneKeyLoginView = view;
    viewOneKeyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBlackTitle = Utils.findRequiredViewAsType(source, R.id.tv_black_title, "field 'tvBlackTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvSendCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_code_title, "field 'tvSendCodeTitle'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // Only a listener is wanted here: the view is kept in viewBack alone and never assigned to the
    // target.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the rest of the teardown; a
    // repeated call then fails fast.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's references keeps the activity from holding views after unbinding.
    target.etAccount = null;
    target.etPwd = null;
    target.etVertificationCode = null;
    target.tvForgetAccount = null;
    target.ivDeleteAccount = null;
    target.ivDeletePwd = null;
    target.scrollView = null;
    target.llContent = null;
    target.tvLogin = null;
    target.tvLoginVerification = null;
    target.tvCodeLogin = null;
    target.containerOtherLogin = null;
    target.tvAgreement = null;
    target.oneKeyLoginView = null;
    target.tvBlackTitle = null;
    target.tvSubTitle = null;
    target.tvSendCodeTitle = null;
    target.cbAgreement = null;

    // The anonymous listeners capture target, so each listener is removed before its view field is
    // cleared. Otherwise the views would keep the activity reachable.
    viewForgetAccount.setOnClickListener(null);
    viewForgetAccount = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginVerification.setOnClickListener(null);
    viewLoginVerification = null;
    viewCodeLogin.setOnClickListener(null);
    viewCodeLogin = null;
    viewOneKeyLogin.setOnClickListener(null);
    viewOneKeyLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
