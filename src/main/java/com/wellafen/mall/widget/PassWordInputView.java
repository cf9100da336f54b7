package com.wellafen.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellafen.mall.R;

/**
 * Password field drawn as a row of boxes (or underlines), one per digit, with a dot (or the digit)
 * in each filled box. When all boxes are filled the InputCallBack gets the text.
 * Attributes come from the PswInputView styleable: 0 text size, 1 border colour, 2 count, 3 dot
 * colour, 4 style (0 boxes, 1 underlines), 5 text visible.
 */
public class PassWordInputView extends AppCompatEditText {

    private int count;
    private int style;
    private boolean textVisible;
    private Paint borderPaint;
    private Paint dotPaint;
    private InputCallBack inputCallBack;

    public PassWordInputView(Context context) {
        this(context, null);
    }

    public PassWordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PassWordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int borderColor = Color.LTGRAY;
        int dotColor = Color.GRAY;
        float textSize = 18F * getResources().getDisplayMetrics().scaledDensity;
        count = 6;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PswInputView);
            textSize = a.getDimension(0, textSize);
            borderColor = a.getColor(1, borderColor);
            count = a.getInt(2, count);
            dotColor = a.getColor(3, dotColor);
            style = a.getInt(4, 0);
            textVisible = a.getBoolean(5, false);
            a.recycle();
        }
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(borderColor);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        dotPaint.setTextSize(textSize);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unless the height is fixed, the boxes are square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && count > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / count);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The typed text itself is not drawn, only the boxes and what fills them.
        float cell = (float) getWidth() / count;
        float height = getHeight();
        float inset = borderPaint.getStrokeWidth() / 2;
        if (style == 0) {
            canvas.drawRect(inset, inset, getWidth() - inset, height - inset, borderPaint);
            for (int i = 1; i < count; i++) {
                canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
            }
        } else {
            for (int i = 0; i < count; i++) {
                canvas.drawLine(cell * (i + 0.2F), height - inset, cell * (i + 0.8F), height - inset, borderPaint);
            }
        }
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = dotPaint.getFontMetrics();
        for (int i = 0; i < length && i < count; i++) {
            float cx = cell * (i + 0.5F);
            if (textVisible) {
                canvas.drawText(String.valueOf(text.charAt(i)), cx, height / 2 - (fm.ascent + fm.descent) / 2, dotPaint);
            } else {
                canvas.drawCircle(cx, height / 2, Math.min(cell, height) / 8, dotPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView calls this while it is being constructed, before the fields here are set.
        if (dotPaint == null) {
            return;
        }
        // Moves the caret to the end, so typing always fills the next box.
        if (getText() != null && getSelectionStart() != getText().length()) {
            setSelection(getText().length());
        }
        invalidate();
        if (inputCallBack != null && text != null && text.length() == count) {
            inputCallBack.onInputFinish(text.toString());
        }
    }

    /**
     * Told with the text once every box is filled.
     */
    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * Empties all boxes.
     */
    public void clearResult() {
        setText("");
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
