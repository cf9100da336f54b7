/*
 * Handles a tap on a goods-coupon row. It writes the coupon's id into the order screen's
 * goodsCouponId, asks the screen's presenter to rebuild the order with the current SKU lists and
 * both coupon ids, then closes the dialog.
 */
package com.wellafen.mall.main;

import android.view.View;

import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;

class CouponItemClickListener implements View.OnClickListener {
    private final CouponPickerAdapter adapter;
    private final ShoppingCarCreateOrderData.Coupon coupon;

    CouponItemClickListener(CouponPickerAdapter adapter, ShoppingCarCreateOrderData.Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Id 0 is the appended no-coupon row, and it maps to null.
        if (coupon.id == 0) {
            adapter.orderActivity.goodsCouponId = null;
        } else {
            adapter.orderActivity.goodsCouponId = coupon.id;
        }
        adapter.orderActivity.presenter.createOrder(adapter.orderActivity.skuCodes, adapter.orderActivity.goodsCouponId, adapter.orderActivity.freightCouponId, adapter.orderActivity.checkedSkuCodes);
        adapter.dismiss();
    }
}
