package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A detail row (supplier, chosen specs) whose middle part shows a value set by the page.
 */
public class DetailView02 extends LinearLayout {

    private TextView middleText;

    public DetailView02(Context context) {
        this(context, null);
    }

    public DetailView02(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        middleText = new TextView(context);
        addView(middleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
    }

    /**
     * Shows text in the middle of the row.
     */
    public void setMiddleText(CharSequence text) {
        middleText.setText(text);
    }
}
