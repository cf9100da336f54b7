/*
 * Wires ContactUsActivity's fields to views found under source, and makes the phone-call and
 * version-update rows forward clicks to the activity's onClick through debouncing listeners. The
 * constructor fills the four fields and keeps the two clickable views. unbind clears the fields,
 * detaches the listeners and drops those views. A binding can be unbound once: a second call finds
 * target null and throws.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

/**
 * Binds ContactUsActivity's views and routes the phone and version rows' clicks to onClick.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  /**
   * Kept, like viewVersionUpdate, only so unbind can remove the listener set in the constructor.
   */
  private View viewCallPhone;

  private View viewVersionUpdate;

  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    // findRequiredView fails with the quoted field and method description if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone' and method 'onClick'");
    target.llCallPhone = Utils.castView(view, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
    viewCallPhone = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_update, "field 'llVersionUpdate' and method 'onClick'");
    target.llVersionUpdate = Utils.castView(view, R.id.ll_version_update, "field 'llVersionUpdate'", LinearLayout.class);
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the null check above catches a second unbind.
    this.target = null;

    target.tvVersionName = null;
    target.ivUpdate = null;
    target.llCallPhone = null;
    target.llVersionUpdate = null;

    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
  }
}
