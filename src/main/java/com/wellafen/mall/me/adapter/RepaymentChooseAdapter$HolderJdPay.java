/*
 * Holder whose constructor only passes itemView to OrderHolder, adding no fields or behavior of
 * its own.
 */
package com.wellafen.mall.me.adapter;

import android.view.View;

import app.adapter2.OrderHolder;

public final class RepaymentChooseAdapter$HolderJdPay extends OrderHolder {

    public RepaymentChooseAdapter$HolderJdPay(View itemView) {
        super(itemView);
    }
}
