/*
 * Drops touch at both steps of dispatch, so the pager itself never starts a drag.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * WrapContentViewPager that ignores swipes; pages change only through setCurrentItem (the tabs).
 */
public class NonSwipeableWrapContentViewPager extends WrapContentViewPager {

    public NonSwipeableWrapContentViewPager(Context context) {
        super(context);
    }

    public NonSwipeableWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves each gesture to the views inside the current page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager directly are declined too.
        return false;
    }
}
