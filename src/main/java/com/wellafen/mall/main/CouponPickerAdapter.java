/*
 * A choice dialog that lists the order screen's goods coupons. Each row shows the coupon name, is
 * checked when its id equals selectId, stays enabled, and gets a click listener bound to that
 * coupon and this dialog.
 */
package com.wellafen.mall.main;

import android.app.Activity;

import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;

import app.checkout.ChooseDialog;

import java.util.List;

class CouponPickerAdapter extends ChooseDialog<ShoppingCarCreateOrderData.Coupon> {
    /**
     * The row listeners reach the screen's coupon ids, SKU lists and presenter through this field.
     */
    final ShoppingCarCreateOrderActivity orderActivity;

    public CouponPickerAdapter(ShoppingCarCreateOrderActivity orderActivity, Activity activity, List<ShoppingCarCreateOrderData.Coupon> list) {
        super(activity, list);
        this.orderActivity = orderActivity;
    }


    @Override
    public void convert2(ViewHolder holder, ShoppingCarCreateOrderData.Coupon item, int position, long selectId) {
        holder.setText2(R.id.dialog_choose_item_text, item.name);
        holder.setChecked2(R.id.dialog_choose_item_text, item.id == selectId);
        holder.setEnabled2(R.id.dialog_choose_item_text, true);
        holder.setOnClickListener2(R.id.dialog_choose_item_text, new CouponItemClickListener(this,item));
    }
}
