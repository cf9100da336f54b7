/*
 * Text view that switches between an enabled and a disabled look, each made of a background
 * resource and a text colour read from styled attributes, with white text and two drawables as
 * defaults. setClickEnabled stores the flag and applies the matching pair; the constructor applies
 * the disabled look, so a new view starts disabled.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellafen.mall.R;

public class ClickEnabledTextView extends AppCompatTextView {

    private int disableTextColor;

    private int enableTextColor;

    private int disableBackground;

    private int enableBackground;

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    /**
     * Only the stored flag and the look change; the view's own clickable and enabled state are
     * left to the caller.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        if (clickEnabled) {
            setBackgroundResource(enableBackground);
            setTextColor(enableTextColor);
        } else {
            setBackgroundResource(disableBackground);
            setTextColor(disableTextColor);
        }
    }

    private boolean clickEnabled;

    public ClickEnabledTextView(Context context) {
        this(context, null);
    }

    public ClickEnabledTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickEnabledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickEnabledTextView);
        enableTextColor = ta.getColor(R.styleable.ClickEnabledTextView_enableTextColor, context.getResources().getColor(R.color.white));
        disableTextColor = ta.getColor(R.styleable.ClickEnabledTextView_disableTextColor, context.getResources().getColor(R.color.white));
        enableBackground = ta.getResourceId(R.styleable.ClickEnabledTextView_enableBackground, R.drawable.shape_rect_solid_d09e54_22);
        disableBackground = ta.getResourceId(R.styleable.ClickEnabledTextView_disableBackground, R.drawable.shape_rect_solid_d8d8d8_22);
        ta.recycle();
        // Applied after the attributes are read so the styled disabled pair, not a default, is
        // shown first.
        setClickEnabled(false);



    }
}
