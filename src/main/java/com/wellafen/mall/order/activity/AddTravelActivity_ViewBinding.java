/*
 * Binds AddTravelActivity to its layout. The constructor looks up each required view in source by
 * id, casts it to the field's type and stores it on the target. It also attaches debouncing click
 * listeners to btn_next and ll_household that forward to target.onClick. unbind reverses this by
 * nulling each view field and detaching both listeners, and it may be called only once.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.EditView;

public class AddTravelActivity_ViewBinding implements Unbinder {
  private AddTravelActivity target;

  /**
   * Kept so unbind can remove the btn_next listener.
   */
  private View view2131297108;

  /**
   * Kept so unbind can remove the ll_household listener.
   */
  private View view2131296447;

  public AddTravelActivity_ViewBinding(final AddTravelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if a view is missing or of another type, and the
    // string names the field for that error.
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_idcard_no, "field 'etIdCardNo'", EditView.class);
    target.etVaildDate = Utils.findRequiredViewAsType(source, R.id.et_vaild_date, "field 'etVaildDate'", EditView.class);
    target.tvHouseholdName = Utils.findRequiredViewAsType(source, R.id.tv_household_name, "field 'tvHouseholdName'", TextView.class);
    target.etPassportNo = Utils.findRequiredViewAsType(source, R.id.et_passport_no, "field 'etPassportNo'", EditView.class);
    target.etChineseName = Utils.findRequiredViewAsType(source, R.id.et_chinese_name, "field 'etChineseName'", EditView.class);
    target.etEnglishXing = Utils.findRequiredViewAsType(source, R.id.et_english_xing, "field 'etEnglishXing'", EditView.class);
    target.etEnglishName = Utils.findRequiredViewAsType(source, R.id.et_english_name, "field 'etEnglishName'", EditView.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", EditView.class);
    target.etBornDate = Utils.findRequiredViewAsType(source, R.id.et_born_date, "field 'etBornDate'", EditView.class);
    target.etBornPlace = Utils.findRequiredViewAsType(source, R.id.et_born_place, "field 'etBornPlace'", EditView.class);
    target.etSignPlace = Utils.findRequiredViewAsType(source, R.id.et_sign_place, "field 'etSignPlace'", EditView.class);
    target.etPassportVaild = Utils.findRequiredViewAsType(source, R.id.et_passport_vaild, "field 'etPassportVaild'", EditView.class);
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'etPhoneNo'", EditView.class);
    // A single lookup serves both the btnSave field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_next, "field 'btnSave'", Button.class);
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_household, "method 'onClick'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTravelActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdCardNo = null;
    target.etVaildDate = null;
    target.tvHouseholdName = null;
    target.etPassportNo = null;
    target.etChineseName = null;
    target.etEnglishXing = null;
    target.etEnglishName = null;
    target.etSex = null;
    target.etBornDate = null;
    target.etBornPlace = null;
    target.etSignPlace = null;
    target.etPassportVaild = null;
    target.etPhoneNo = null;
    target.btnSave = null;

    // Detaching the listeners drops their references to target.
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
