package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Code field split into one box per digit: the same input as PassWordInputView.
 */
public class SplitEditTextView extends PassWordInputView {

    public SplitEditTextView(Context context) {
        super(context);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
