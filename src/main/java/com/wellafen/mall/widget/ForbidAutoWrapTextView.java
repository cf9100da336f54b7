package com.wellafen.mall.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that breaks its lines by character rather than at word boundaries, so mixed Chinese,
 * Latin and punctuation text (an e-mail address, say) fills each line instead of wrapping early.
 */
public class ForbidAutoWrapTextView extends AppCompatTextView {

    private String mText;

    public ForbidAutoWrapTextView(Context context) {
        super(context);
    }

    public ForbidAutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidAutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text to show; its line breaks are worked out when the view is measured.
     */
    public void setMText(String text) {
        mText = text;
        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (mText != null && available > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            String broken = breakLines(mText, getPaint(), available);
            if (!broken.equals(getText().toString())) {
                setText(broken);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Puts a line break before each character that would overflow the width.
     */
    private static String breakLines(String text, TextPaint paint, int width) {
        StringBuilder sb = new StringBuilder();
        float lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                sb.append(c);
                lineWidth = 0;
                continue;
            }
            float w = paint.measureText(String.valueOf(c));
            if (lineWidth + w > width && lineWidth > 0) {
                sb.append('\n');
                lineWidth = 0;
            }
            sb.append(c);
            lineWidth += w;
        }
        return sb.toString();
    }
}
