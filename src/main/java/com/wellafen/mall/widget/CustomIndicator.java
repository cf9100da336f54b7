/*
 * Draws a rounded bar of fixed width that slides across the view to show progress out of mMax.
 * onMeasure works out the travel distance from the width spec. setProgress stores the value and
 * requests a redraw, and onDraw places the bar from those two values.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util4.DisplayUtil;

public class CustomIndicator extends View {
    private int mMax = 100;
    private int mProgress;
    private Paint paint;
    private RectF rectF;
    private int bgWidth;
    /**
     * The travel is the width minus this bar width, so at full progress the bar's right edge meets
     * the view's edge.
     */
    private int indicatorWidth = DisplayUtil.dp2px(15.0F);
    private int totalDistance;
    private int indicatorHeight;

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#D09E54"));
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 215px and a 15px bar give totalDistance 200, and progress 50 puts
        // left at 50*200/100 = 100px. The 1f makes the division fractional.
        rectF.left = mProgress * totalDistance * 1f / mMax;
        rectF.right = rectF.left + indicatorWidth;
        rectF.top = 0;
        rectF.bottom = indicatorHeight;
        float radius = DisplayUtil.dp2px(20.0F);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bgWidth = MeasureSpec.getSize(widthMeasureSpec);
        totalDistance = bgWidth - indicatorWidth;
        // The bar fills the full height taken from the height spec.
        indicatorHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }
}
