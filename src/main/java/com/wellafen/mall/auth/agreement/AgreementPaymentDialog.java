/*
 * AppCompatDialog subclass whose protected constructor only passes the context to the superclass.
 */
package com.wellafen.mall.auth.agreement;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class AgreementPaymentDialog extends AppCompatDialog {
    protected AgreementPaymentDialog(Context context) {
        super(context);
    }
}
