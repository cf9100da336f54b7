/*
 * Keeps a page count and a current index and repaints after each change. It measures its height as
 * one dot plus vertical padding, then draws the dots left to right, painting only the dot at the
 * current index in the selected colour.
 */
package com.wellafen.mall.widget.recyclerview.horizontalpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots, centred, with the current page's dot in the accent colour.
 */
public class Indicator extends View {

    private int totalIndex;
    private int currentIndex;
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotGap;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot diameter and gap are both 6dp, converted to pixels.
        dotSize = 6F * density;
        dotGap = 6F * density;
        selectedPaint.setColor(Color.parseColor("#D09E54"));
        normalPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * Sets the number of pages (dots).
     */
    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
        // Keeps the current index inside the new range. If the current index is 4 and the total is
        // set to 3, it becomes 2. A total of 0 gives 0.
        if (currentIndex >= totalIndex) {
            currentIndex = Math.max(0, totalIndex - 1);
        }
        invalidate();
    }

    /**
     * Marks page currentIndex (from 0) as the one shown.
     */
    public void setCurrentIndex(int currentIndex) {
        // Not range-checked. An index outside 0..total-1 simply highlights no dot.
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this height unless the parent's spec is exact or smaller. The width
        // takes whatever the spec gives.
        int height = (int) (dotSize + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalIndex <= 0) {
            return;
        }
        // At density 2 each dot and gap is 12px. Three dots span 3×12 + 2×12 = 60px, so in a
        // 200px-wide view the centres fall at (200−60)/2 + 6 = 76, then 100, then 124.
        float rowWidth = totalIndex * dotSize + (totalIndex - 1) * dotGap;
        float x = (getWidth() - rowWidth) / 2 + dotSize / 2;
        float y = getHeight() / 2F;
        for (int i = 0; i < totalIndex; i++) {
            canvas.drawCircle(x, y, dotSize / 2, i == currentIndex ? selectedPaint : normalPaint);
            x += dotSize + dotGap;
        }
    }
}
