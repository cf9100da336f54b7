package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two pages one above the other, each as tall as this layout: the goods info (first child) and
 * the goods detail (second child). Pulling up at the bottom of the first opens the detail;
 * pulling down at the top of the detail closes it. The layout scrolls itself, so getScrollY() is
 * 0 when closed and its height when open.
 */
public class PullDetailLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    /** The share of the height a pull must pass to switch page. */
    private static final float SWITCH_RATIO = 0.15F;
    private static final int DURATION = 300;

    private Status status = Status.CLOSE;
    private final Scroller scroller;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnSlideDetailsListener onSlideDetailsListener;
    private TouchEventListener touchEventListener;

    public PullDetailLayout(Context context) {
        this(context, null);
    }

    public PullDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getStatus() {
        return status;
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.onSlideDetailsListener = listener;
    }

    /**
     * Shown every touch event that reaches this layout.
     */
    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    /**
     * Goes back to the goods info page, animated when smooth.
     */
    public void smoothClose(boolean smooth) {
        scrollToPage(0, smooth);
        setStatus(Status.CLOSE);
    }

    /**
     * Opens the goods detail page, animated when smooth.
     */
    private void smoothOpen(boolean smooth) {
        scrollToPage(getHeight(), smooth);
        setStatus(Status.OPEN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, height * i, r - l, height * (i + 1));
        }
        if (scroller.isFinished()) {
            scrollTo(0, status == Status.OPEN ? height : 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (status == Status.CLOSE && dy < -touchSlop && !canScroll(getChildAt(0), 1)) {
                    dragging = true;
                } else if (status == Status.OPEN && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
                    dragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on no child lands here; it may start a pull.
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // The page follows the finger at half its speed.
                int target = (int) (getScrollY() - dy / 2);
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float threshold = getHeight() * SWITCH_RATIO;
                if (status == Status.CLOSE) {
                    if (getScrollY() > threshold) {
                        smoothOpen(true);
                    } else {
                        smoothClose(true);
                    }
                } else {
                    if (getHeight() - getScrollY() > threshold) {
                        smoothClose(true);
                    } else {
                        smoothOpen(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void scrollToPage(int y, boolean smooth) {
        scroller.forceFinished(true);
        if (smooth) {
            scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), DURATION);
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, y);
        }
    }

    private void setStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (onSlideDetailsListener != null) {
                onSlideDetailsListener.onStatucChanged(newStatus);
            }
        }
    }

    /**
     * Whether view, or a shown view inside it, can still scroll in direction (1 down, -1 up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A scrolling list or page answers for its own content.
        boolean scrollsItself = view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof AbsListView || view instanceof RecyclerView;
        if (view instanceof ViewGroup && !scrollsItself) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Told when the detail page opens or closes.
     */
    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Shown each touch event, e.g. to follow the combined scroll position.
     */
    public interface TouchEventListener {
        void onTouch(MotionEvent event);
    }
}
