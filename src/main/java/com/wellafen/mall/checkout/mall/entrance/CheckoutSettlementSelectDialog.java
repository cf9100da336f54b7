/*
 * Plain dialog with the default theme; its constructor only passes the context on.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.app.Dialog;
import android.content.Context;

public class CheckoutSettlementSelectDialog extends Dialog {
    protected CheckoutSettlementSelectDialog(Context context) {
        super(context);
    }
}
