package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The password boxes of the payment password popup: the same input as PassWordInputView.
 */
public class PassWordInputView03 extends PassWordInputView {

    public PassWordInputView03(Context context) {
        super(context);
    }

    public PassWordInputView03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
