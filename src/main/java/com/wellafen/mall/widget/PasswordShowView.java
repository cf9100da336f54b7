/*
 * Draws a row of square input cells and fills the first ones with digits or dots. Each of the
 * count cells is size pixels wide, and the row is drawn as a full box with dividers (style 0) or
 * as short underlines (style 1). Each constructor calls init, which reads the styled attributes or
 * falls back to defaults, loads the cell size from a dimension resource and prepares the paints.
 * onMeasure and onDraw both lay the cells out from size and count. Callers change the shared
 * result list through getResult, and clearResult empties it and redraws.
 */
package com.wellafen.mall.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.wellafen.mall.R;

import java.util.ArrayList;

/**
 * 支持显示原文和密文
 */
public class PasswordShowView extends View {

    private int mBorderColor;
    private int mDotColor;
    private Paint mBorderPaint;
    private Paint mDotPaint;
    private RectF mRoundRect;
    /**
     * Number of cells, 6 unless the count attribute sets another value.
     */
    private int count;
    /**
     * 0 draws a box with dividers, 1 draws an underline per cell, and any other value draws no
     * border.
     */
    private int style;
    /**
     * When true each entry is drawn as its digit; otherwise each entry is drawn as a filled dot.
     */
    private boolean textVisible;
    private int textSize;
    Context context;
    /**
     * Entries in cell order; onDraw fills one cell per entry, starting from the left.
     */
    private ArrayList<Integer> result;
    private Paint textPaint;
    /**
     * Side of one cell in pixels, taken from a dimension resource rather than from the attributes.
     */
    private int size;
    private float mFocusLineLength;
    private ObjectAnimator mFocusAnim;

    public PasswordShowView(Context context) {

        super(context);
        init(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always size high and count cells of size wide, whatever the measure specs
        // say; with size 100 px and count 6 it measures 600 x 100.
        int measuredHeight = size;
        int measuredWidth = size * count;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        // Returns -1 for an AT_MOST spec and the spec's size for any other mode.
        return mode == MeasureSpec.AT_MOST ? -1 : val;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.AT_MOST ? -1 : val;
    }

    public void clearResult() {
        result.clear();
        invalidate();
    }

    /**
     * Returns the live list, so entries added through it appear only after the view is next
     * redrawn.
     */
    public ArrayList<Integer> getResult() {
        return result;
    }

    public PasswordShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PasswordShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        setFocusable(true);
        setFocusableInTouchMode(true);
        result = new ArrayList<>();

        if (attrs != null) {
            // Attributes are read by position in the PswInputView styleable (0 text size, 1 border
            // colour, 2 count, 3 dot colour, 4 style, 5 textVisible), so the order declared there
            // matters.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PswInputView);
            mBorderColor = typedArray.getColor(1, Color.LTGRAY);
            mDotColor = typedArray.getColor(3, Color.GRAY);
            count = typedArray.getInt(2, 6);
            style = typedArray.getInt(4, 0);
            textVisible = typedArray.getBoolean(5, false);
            // Default is 15 dp in pixels, for example 45 px at density 3.
            textSize = typedArray.getDimensionPixelSize(0, (int) (15 * density));
            typedArray.recycle();
        } else {
            mBorderColor = Color.LTGRAY;
            mDotColor = Color.GRAY;
            count = 6;
        }

        size = getContext().getResources().getDimensionPixelSize(R.dimen.mm92);
        //初始化画笔
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        //初始化点画笔
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStrokeWidth(3);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(mDotColor);

        textPaint = new TextPaint();
        // Digits share the dot colour.
        textPaint.setColor(mDotColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        mRoundRect = new RectF();

        mFocusLineLength = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Taking 2 px off keeps the 2 px border stroke on the right and bottom edges inside the
        // view.
        int width = getWidth() - 2;
        int height = getHeight() - 2;
        if (style == 0) {//边框
            mRoundRect.set(0, 0, width, height);
            canvas.drawRoundRect(mRoundRect, 0, 0, mBorderPaint);

            //绘制中间竖线
            for (int i = 1; i < count; i++) {
                // A divider goes at each inner cell boundary, so count 6 with size 100 gives 5
                // lines, at 100 through 500.
                float liney = size * i;
                canvas.drawLine(liney, 0, liney, height, mBorderPaint);
            }
        } else if(style == 1){
            //  画底边
            for (int i = 0; i < count; i++) {
                // Each underline covers the middle 60% of its cell, so with size 100 the third
                // cell runs from 220 to 280.
                canvas.drawLine((i + 0.2f) * size, height, (i + 0.8f) * size, height, mBorderPaint);
            }
        }
        if (textVisible) {
            for (int i = 0; i < result.size(); i++) {
                float textWidth = textPaint.measureText("" + String.valueOf(result.get(i)));
                // Centres the digit in cell i at (size − width)/2 + size·i; the i == 0 case uses
                // the same formula.
                float x = (size - textWidth) / 2;
                if (i != 0) {
                    x = x + size * i;
                }
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Moves the baseline down from the middle by half of (ascent − descent), which
                // centres the glyph vertically.
                float y = height/2 + (Math.abs(fm.ascent) - fm.descent) / 2;
                canvas.drawText("" + String.valueOf(result.get(i)),x,y,textPaint);
            }
        } else {
            //绘制点
            int circleR = size / 6;
            for (int i = 0; i < result.size(); i++) {
                canvas.drawCircle((float) (size * (i + 0.5)), size / 2, circleR, mDotPaint);
            }
        }

    }
}
