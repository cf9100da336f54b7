/*
 * A LinearLayout that, from API 20 on, handles only the bottom system-window inset. It clears the
 * left, top and right insets before passing them to the superclass, so only the bottom edge is
 * fitted. Both inset callbacks first record the left, top and right values in mInsets. Both
 * overrides are final, so subclasses cannot change this handling.
 */
package com.wellafen.mall.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class AdjustLinearLayout extends LinearLayout {
    /**
     * Indices 0, 1 and 2 hold the left, top and right insets last received.
     */
    private int[] mInsets = new int[4];

    public AdjustLinearLayout(Context context) {
        super(context);
    }

    public AdjustLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdjustLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Both branches delegate the Rect unchanged. From API 20 on, the left, top and right
        // values are only recorded first.
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;

            return super.fitSystemWindows(insets);
        } else {
            return super.fitSystemWindows(insets);
        }
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Example: insets of left 0, top 72, right 0, bottom 900 reach LinearLayout as 0, 0, 0,
        // 900. Below API 20 the insets are returned untouched, without calling super.
        if (Build.VERSION.SDK_INT >= 20) {
            // Update our internal state to reflect the new insets
            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();

            // Keep only the bottom inset
            insets = insets.replaceSystemWindowInsets(0,  // left
                    0,  // top
                    0,  // right
                    insets.getSystemWindowInsetBottom());  // bottom

            return super.onApplyWindowInsets(insets);
        } else {
            return insets;
        }
    }
}
