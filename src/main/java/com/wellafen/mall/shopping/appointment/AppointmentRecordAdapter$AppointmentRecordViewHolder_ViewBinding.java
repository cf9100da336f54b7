/*
 * Wires one appointment-record list row to its view holder's fields and clears them again. The
 * constructor looks up each required child of the row view by id and casts it to its declared
 * type. unbind() nulls the same fields and may run only once per binding.
 */
package com.wellafen.mall.shopping.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

/**
 * Created with a holder and its row view, and kept as the Unbinder until unbind() is called.
 */
public class AppointmentRecordAdapter$AppointmentRecordViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; it is nulled on unbind so that a second unbind call can be
   * detected.
   */
  private AppointmentRecordAdapter.AppointmentRecordViewHolder target;

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class fails
   * here, with the quoted field name in the error text.
   */
  public AppointmentRecordAdapter$AppointmentRecordViewHolder_ViewBinding(
      AppointmentRecordAdapter.AppointmentRecordViewHolder target, View source) {
    this.target = target;

    target.tvDistanceOpenGrabTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_open_grab_title, "field 'tvDistanceOpenGrabTitle'", TextView.class);
    target.tvDistanceOpenGrabHour = Utils.findRequiredViewAsType(source, R.id.tv_distance_open_grab_hour, "field 'tvDistanceOpenGrabHour'", TextView.class);
    target.tvDistanceOpenGrabMinute = Utils.findRequiredViewAsType(source, R.id.tv_distance_open_grab_minute, "field 'tvDistanceOpenGrabMinute'", TextView.class);
    target.tvDistanceOpenGrabSecond = Utils.findRequiredViewAsType(source, R.id.tv_distance_open_grab_second, "field 'tvDistanceOpenGrabSecond'", TextView.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvAppointmentState = Utils.findRequiredViewAsType(source, R.id.tv_appointment_state, "field 'tvAppointmentState'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    // The three action slots are bound as TextView, so the holder treats them as styled text
    // rather than Button widgets.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentRecordAdapter.AppointmentRecordViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each reference so that the row's views can be released along with the holder.
    target.tvDistanceOpenGrabTitle = null;
    target.tvDistanceOpenGrabHour = null;
    target.tvDistanceOpenGrabMinute = null;
    target.tvDistanceOpenGrabSecond = null;
    target.ivGoodsPic = null;
    target.tvAppointmentState = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNum = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
