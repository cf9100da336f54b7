package com.wellafen.app.weight.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel picker: a column of text items scrolled by dragging or flinging, that settles with one
 * item on the centre line between two dividers and reports that item's index. The items repeat
 * endlessly while isLoop is set.
 * Scrolling runs as ScrollTask / FlingTask frames every 10 ms; they post to LoopHandler (1000
 * redraw, 2000 settle after a fling, 3000 report the selection).
 */
public class LoopView extends View {

    /** What made the wheel settle: a tap, the end of a fling, or letting go after a drag. */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Items shown at a time, the centre one included. */
    private static final int VISIBLE_COUNT = 7;

    final Handler handler;
    /** Pixels scrolled from initPosition; positive scrolls on to later items. */
    int totalScrollY;
    boolean isLoop = true;
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    int initPosition;
    List<String> items = new ArrayList<>();
    OnItemSelectedListener onItemSelectedListener;

    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float lastY;
    private long downTime;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new LoopHandler(this);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float textSize = 16F * getResources().getDisplayMetrics().scaledDensity;
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        maxTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Sets the items and shows the one at initPosition.
     */
    public void setItems(List<String> items) {
        this.items = items;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Makes position the item on the centre line.
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The index of the item on the centre line.
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        return wrap(index);
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    private int wrap(int index) {
        int size = items.size();
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * Starts a fling at velocityY (pixels a second; positive moves the items down).
     */
    void fling(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the running scroll or fling.
     */
    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Scrolls on until an item sits on the centre line. For a tap, the tapped item is brought
     * there.
     */
    void smoothScroll(ACTION action) {
        cancelFuture();
        float itemHeight = itemHeight();
        if (itemHeight <= 0 || executor.isShutdown()) {
            return;
        }
        int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
        int distance;
        if (action == ACTION.CLICK) {
            int steps = Math.round((downY - getHeight() / 2F) / itemHeight);
            distance = (int) (steps * itemHeight) - offset;
        } else {
            distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        }
        future = executor.scheduleWithFixedDelay(new ScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Reports the centre item to the listener, on the main thread.
     */
    void onItemSelected() {
        if (onItemSelectedListener != null) {
            post(new SelectionNotifier(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = event.getY();
                lastY = downY;
                downTime = System.currentTimeMillis();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getY());
                lastY = event.getY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    boolean tap = Math.abs(event.getY() - downY) < itemHeight() / 2
                            && System.currentTimeMillis() - downTime < 200;
                    smoothScroll(tap ? ACTION.CLICK : ACTION.DAGGLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Without looping, keeps the scroll between the first and the last item.
     */
    private void clampScroll() {
        if (isLoop || items.isEmpty()) {
            return;
        }
        int top = (int) (-initPosition * itemHeight());
        int bottom = (int) ((items.size() - 1 - initPosition) * itemHeight());
        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int base = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - base * itemHeight;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -VISIBLE_COUNT / 2 - 1; i <= VISIBLE_COUNT / 2 + 1; i++) {
            int index = initPosition + base + i;
            if (!isLoop && (index < 0 || index >= items.size())) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(items.get(wrap(index)), centerX, y + baselineShift, center ? centerPaint : outerPaint);
        }
    }

    /**
     * Told the index of the item the wheel has settled on.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
