package com.wellafen.mall.auth.agreement;

import androidx.appcompat.app.g_2;

public class AgreementPaymentDialog extends g_2 {
    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected AgreementPaymentDialog() {
        super(null);
    }
}
