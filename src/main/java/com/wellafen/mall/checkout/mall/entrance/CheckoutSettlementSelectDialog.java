package com.wellafen.mall.checkout.mall.entrance;

import android.app.Dialog;

public class CheckoutSettlementSelectDialog extends Dialog {
    /**
     * Protected, so only subclasses and this package can create it.
     */
    protected CheckoutSettlementSelectDialog() {
        super(null);
    }
}
