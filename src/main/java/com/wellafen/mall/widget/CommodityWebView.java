/*
 * Shares touch gestures between the JS-bridge web view and its parent. Each press makes the parent
 * stop intercepting. During a move, the parent may take the gesture back in two cases: a mostly
 * downward drag while the page sits at its top, or a mostly horizontal drag when the detail flag
 * is set. onScrollChanged caches the vertical offset that the touch handler tests.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class CommodityWebView extends BridgeWebView {
    /**
     * The last vertical offset seen by onScrollChanged; 0 means the page is at its top.
     */
    private int scrollY;
    private float oldX;
    public float oldY;
    private boolean fromCommodityDetail;
    public CommodityWebView(Context context) {
        super(context);
    }

    public CommodityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void fromCommodityDetail(boolean from) {
        fromCommodityDetail = from;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the gesture on press means the parent sees the moves only if a later
                // branch releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                oldY = ev.getY();
                oldX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - oldY;
                float dx = ev.getX() - oldX;
                // Example: a move from y=100 to y=160 with x unchanged gives dy=60 > |dx|=0. At
                // scrollY 0 the parent may then intercept, for instance to pull down.
                if (Math.abs(dy) > Math.abs(dx) && dy > 0 && scrollY == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (Math.abs(dx) > Math.abs(dy) && fromCommodityDetail) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Restores the claim on release so the next gesture starts owned by this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
