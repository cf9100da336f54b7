/*
 * Looks up and assigns the two RecyclerViews of the appointment screen from its layout, and nulls
 * them on a single permitted unbind.
 */
package com.wellafen.mall.shopping.appointment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

/**
 * Holds the activity until unbind, after which the binding cannot be used again.
 */
public class MyAppointmentRecordActivity_ViewBinding implements Unbinder {
  private MyAppointmentRecordActivity target;

  public MyAppointmentRecordActivity_ViewBinding(MyAppointmentRecordActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class fails right away, naming the field.
    target.rlMyAppointment = Utils.findRequiredViewAsType(source, R.id.rl_my_appointment, "field 'rlMyAppointment'", RecyclerView.class);
    target.rlAppointmentRecommendation = Utils.findRequiredViewAsType(source, R.id.rl_appointment_recommendation, "field 'rlAppointmentRecommendation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAppointmentRecordActivity target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMyAppointment = null;
    target.rlAppointmentRecommendation = null;
  }
}
