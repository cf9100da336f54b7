/*
 * Declares an AppCompatEditText subclass that only passes each of its three constructor forms to
 * the parent and adds no behaviour of its own.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框
 */


public class EditView extends AppCompatEditText {

    public EditView(Context context) {
        super(context);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }





}
