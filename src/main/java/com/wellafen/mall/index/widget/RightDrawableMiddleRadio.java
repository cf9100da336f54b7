/*
 * A radio button that draws its text and right-hand drawable as one group centered horizontally,
 * instead of leaving the drawable pinned to the right edge.
 */
package com.wellafen.mall.index.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RightDrawableMiddleRadio extends RadioButton {

    public RightDrawableMiddleRadio(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public RightDrawableMiddleRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightDrawableMiddleRadio(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableRight = drawables[2];
            if (drawableRight != null) {
                // Center the text together with the right drawable
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // With width 200, text 60, drawable 20 and padding 10, the body is 90, so the
                // right padding becomes 110 and the text area shrinks to 90; the canvas then
                // shifts by 55 to center the group. Without a right drawable, no padding or shift
                // is applied.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
