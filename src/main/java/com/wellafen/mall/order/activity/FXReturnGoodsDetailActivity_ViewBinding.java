/*
 * Connects the return-goods detail screen's fields to views found by id under a given root view,
 * and sends taps on six of those views to the activity's onClick(View). The constructor looks up
 * every view once, stores it in the activity's fields, and attaches a debouncing click listener to
 * each clickable view. The six private View fields keep those clickable views so that unbind can
 * later detach their listeners. unbind reverses the whole binding: it drops the target, nulls
 * every activity field, and removes every listener, and it may run only once per instance.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

public class FXReturnGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to detect a
   * second call.
   */
  private FXReturnGoodsDetailActivity target;

  /**
   * Each of these six fields holds a view that received a click listener, so unbind can detach it
   * without looking the view up again.
   */
  private View viewContactCustomerService;

  private View viewLogistics;

  private View viewApplyPlatform;

  private View viewApplyAgain;

  /**
   * The back and copy views have no field on the activity, so these two private fields are the
   * only references to them.
   */
  private View viewBack;

  private View viewCopy;

  /**
   * source must contain every id used below with a compatible view type. A missing id or a wrong
   * type makes ButterKnife's Utils throw, and the quoted description names the field or method in
   * the error message.
   */
  public FXReturnGoodsDetailActivity_ViewBinding(final FXReturnGoodsDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same instance can
    // be cast, stored and given a listener.
    View view;
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImagesSelectViewStyleNew.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvGoodsSpecs'", TextView.class);
    target.tvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'tvWordsNumber'", TextView.class);
    target.etApplyExplain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'etApplyExplain'", EditText.class);
    target.tvReturnGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_state, "field 'tvReturnGoodsState'", TextView.class);
    target.tvOrderNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_no_title, "field 'tvOrderNoTitle'", TextView.class);
    target.tvReturnGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_price, "field 'tvReturnGoodsPrice'", TextView.class);
    target.tvReturnGoodsReason = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_reason, "field 'tvReturnGoodsReason'", TextView.class);
    target.tvReturnGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_time, "field 'tvReturnGoodsTime'", TextView.class);
    target.ivEnclosureImg1 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img1, "field 'ivEnclosureImg1'", ImageView.class);
    target.ivEnclosureImg2 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img2, "field 'ivEnclosureImg2'", ImageView.class);
    target.ivEnclosureImg3 = Utils.findRequiredViewAsType(source, R.id.iv_enclosure_img3, "field 'ivEnclosureImg3'", ImageView.class);
    // Found as a plain View first because the same view also receives a click listener; castView
    // then checks its type for the TextView field.
    view = Utils.findRequiredView(source, R.id.btn_contact_customer_service, "field 'btnContactCustomerService' and method 'onClick'");
    target.btnContactCustomerService = Utils.castView(view, R.id.btn_contact_customer_service, "field 'btnContactCustomerService'", TextView.class);
    viewContactCustomerService = view;
    // All six listeners forward to the same target.onClick, so only the clicked view passed in
    // tells the taps apart. The debouncing base class drops taps that repeat in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'tvPersonInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_logistics, "field 'clLogistics' and method 'onClick'");
    target.clLogistics = Utils.castView(view, R.id.cl_logistics, "field 'clLogistics'", ConstraintLayout.class);
    viewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.groupOrderInfo = Utils.findRequiredViewAsType(source, R.id.group_order_info, "field 'groupOrderInfo'", Group.class);
    target.clApplyExplain = Utils.findRequiredViewAsType(source, R.id.cl_apply_explain, "field 'clApplyExplain'", ConstraintLayout.class);
    target.clUploadVoucher = Utils.findRequiredViewAsType(source, R.id.cl_upload_voucher, "field 'clUploadVoucher'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_platform, "field 'btnApplyPlatform' and method 'onClick'");
    target.btnApplyPlatform = Utils.castView(view, R.id.btn_apply_platform, "field 'btnApplyPlatform'", TextView.class);
    viewApplyPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_again, "field 'btnApplyAgain' and method 'onClick'");
    target.btnApplyAgain = Utils.castView(view, R.id.btn_apply_again, "field 'btnApplyAgain'", TextView.class);
    viewApplyAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound for its click only and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is also bound for its click only, with viewCopy as its sole holder.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second unbind call fails at the null check.
    FXReturnGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbind; the order of these
    // assignments does not matter.
    target.imageSelect = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsSpecs = null;
    target.tvWordsNumber = null;
    target.etApplyExplain = null;
    target.tvReturnGoodsState = null;
    target.tvOrderNoTitle = null;
    target.tvReturnGoodsPrice = null;
    target.tvReturnGoodsReason = null;
    target.tvReturnGoodsTime = null;
    target.ivEnclosureImg1 = null;
    target.ivEnclosureImg2 = null;
    target.ivEnclosureImg3 = null;
    target.btnContactCustomerService = null;
    target.clAddress = null;
    target.tvPersonInfo = null;
    target.tvAddress = null;
    target.clLogistics = null;
    target.groupOrderInfo = null;
    target.clApplyExplain = null;
    target.clUploadVoucher = null;
    target.btnApplyPlatform = null;
    target.btnApplyAgain = null;

    // These six fields are non-null here because the constructor either assigned all of them or
    // threw an exception. Removing the listeners stops taps from reaching the released target.
    viewContactCustomerService.setOnClickListener(null);
    viewContactCustomerService = null;
    viewLogistics.setOnClickListener(null);
    viewLogistics = null;
    viewApplyPlatform.setOnClickListener(null);
    viewApplyPlatform = null;
    viewApplyAgain.setOnClickListener(null);
    viewApplyAgain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
