/*
 * Caps the list's height by rewriting the height spec in onMeasure before ListView measures; the
 * width spec passes through untouched.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ListView;

/**
 * ListView that wraps its rows but grows no taller than a maximum height (200dp), scrolling
 * beyond it.
 */
public class MaxHeightListView extends ListView {

    private static final float MAX_HEIGHT_DP = 200F;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converted from dp on each measure pass, so at a density of 2.0 the cap is 400 px.
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_HEIGHT_DP,
                getResources().getDisplayMetrics());
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // A bounded size at or under the cap passes unchanged: with a 400 px cap, AT_MOST 300
        // stays 300, while UNSPECIFIED or EXACTLY 600 becomes AT_MOST 400.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
