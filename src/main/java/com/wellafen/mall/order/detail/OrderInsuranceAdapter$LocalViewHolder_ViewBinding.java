/*
 * Connects the nine widget fields of an OrderInsuranceAdapter row holder to views of the inflated
 * row, and clears them on unbind. Each lookup names the field in its message and fails at once if
 * the id is missing or the view is of another type, so the row layout must contain all nine ids.
 * unbind is allowed once: it nulls the stored target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.wellafen.mall.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class OrderInsuranceAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null state is the only guard against a repeated
   * unbind.
   */
  private OrderInsuranceAdapter.LocalViewHolder target;

  public OrderInsuranceAdapter$LocalViewHolder_ViewBinding(OrderInsuranceAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    target.mTvInsuranceStatus = Utils.findRequiredViewAsType(source, R.id.tv_insurance_status, "field 'mTvInsuranceStatus'", TextView.class);
    target.mLlInsuranceDetail = Utils.findRequiredViewAsType(source, R.id.ll_insurance_detail, "field 'mLlInsuranceDetail'", LinearLayout.class);
    target.mTvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'mTvPhoneNo'", TextView.class);
    target.mTvInsuranceNo = Utils.findRequiredViewAsType(source, R.id.tv_insurance_no, "field 'mTvInsuranceNo'", TextView.class);
    target.mTvInsuranceCopy = Utils.findRequiredViewAsType(source, R.id.tv_insurance_copy, "field 'mTvInsuranceCopy'", TextView.class);
    target.mTvInsuranceTime = Utils.findRequiredViewAsType(source, R.id.tv_insurance_time, "field 'mTvInsuranceTime'", TextView.class);
    target.mTvInsuranceName = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name, "field 'mTvInsuranceName'", TextView.class);
    target.mTvInsuranceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_insurance_start_time, "field 'mTvInsuranceStartTime'", TextView.class);
    target.mTvInsuranceEndTime = Utils.findRequiredViewAsType(source, R.id.tv_insurance_end_time, "field 'mTvInsuranceEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderInsuranceAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer points at the row views after
    // unbinding.
    target.mTvInsuranceStatus = null;
    target.mLlInsuranceDetail = null;
    target.mTvPhoneNo = null;
    target.mTvInsuranceNo = null;
    target.mTvInsuranceCopy = null;
    target.mTvInsuranceTime = null;
    target.mTvInsuranceName = null;
    target.mTvInsuranceStartTime = null;
    target.mTvInsuranceEndTime = null;
  }
}
