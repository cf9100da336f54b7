package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The send-code button of the verify page: the same countdown button as SendCodeTextView.
 */
public class SendCodeTextView02 extends SendCodeTextView {

    public SendCodeTextView02(Context context) {
        super(context);
    }

    public SendCodeTextView02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendCodeTextView02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
