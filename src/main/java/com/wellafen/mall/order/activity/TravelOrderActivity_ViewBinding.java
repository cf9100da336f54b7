/*
 * Connects TravelOrderActivity to its layout: it assigns twelve view fields and wires four
 * clickable views to the activity's onClick. It keeps references to those four views so that
 * unbind can remove their listeners after nulling the fields. btn_select_travel and tv_limit are
 * both fields and click sources; tv_next and tv_call_phone are only click sources.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.EditView;

public class TravelOrderActivity_ViewBinding implements Unbinder {
  private TravelOrderActivity target;

  /**
   * Kept only so unbind can detach the click listeners. tv_next and tv_call_phone have no activity
   * field, so the references here are the only ones this class keeps to them.
   */
  private View btnSelectTravelView;
  private View tvLimitView;
  private View tvNextView;
  private View tvCallPhoneView;

  public TravelOrderActivity_ViewBinding(final TravelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleKeyword = Utils.findRequiredViewAsType(source, R.id.tv_title_keyword, "field 'tvTitleKeyword'", TextView.class);
    // findRequiredView throws if the id is not in the source view. The description names the field
    // and the method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_select_travel, "field 'btnSelectTravel' and method 'onClick'");
    target.btnSelectTravel = Utils.castView(view, R.id.btn_select_travel, "field 'btnSelectTravel'", Button.class);
    btnSelectTravelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // one is handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvTravel = Utils.findRequiredViewAsType(source, R.id.rv_travel, "field 'rvTravel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onClick'");
    target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    tvLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSelectTravel = Utils.findRequiredViewAsType(source, R.id.tv_select_travel, "field 'tvSelectTravel'", TextView.class);
    target.etTravelName = Utils.findRequiredViewAsType(source, R.id.et_travel_name, "field 'etTravelName'", EditView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditView.class);
    target.tvCheckBox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_desc, "field 'tvCheckBox'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // tv_next is looked up only to attach its click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TravelOrderActivity target = this.target;
    // Unbinding a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleKeyword = null;
    target.btnSelectTravel = null;
    target.rvTravel = null;
    target.tvLimit = null;
    target.tvSelectTravel = null;
    target.etTravelName = null;
    target.etPhone = null;
    target.etContent = null;
    target.etEmail = null;
    target.tvCheckBox = null;
    target.cbAgreement = null;

    // Removes each listener so the views no longer hold the anonymous listeners, which refer to
    // target.
    btnSelectTravelView.setOnClickListener(null);
    btnSelectTravelView = null;
    tvLimitView.setOnClickListener(null);
    tvLimitView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
  }
}
