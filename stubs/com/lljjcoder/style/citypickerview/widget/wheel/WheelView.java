// Stand-in for com.lljjcoder.style.citypickerview.widget.wheel.WheelView (citypickerview, jcenter
// only, not served here): a vertical wheel of items that scrolls and flings, with the item at its
// centre selected.
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lljjcoder.style.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

import app.wheel.ItemFilter;
import app.wheel.OnWheelChangedListener;
import app.wheel.WheelViewRecycler;

/**
 * Shows the adapter's items in a column, the current one in the middle between two lines, the
 * others fading under shadows towards the edges. Dragging scrolls the items, a fling keeps them
 * going, and the wheel then settles on the item nearest the middle. Each change of the current
 * item is told to the changing listeners. The wheel stops at its first and last items.
 */
public class WheelView extends View {
    /** Items shown when the height is not fixed by the layout. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION_MS = 300;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    /** Pixels the items are moved down from where the current item sits in the middle. */
    private int scrollingOffset;
    private int itemHeight;
    /** Holds the item views around the current item, firstItem first. */
    private LinearLayout itemsLayout;
    private int firstItem;
    private WheelViewRecycler recycler;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int lineWidth;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private int lastScrollY;
    /** True while settling on the nearest item after a scroll. */
    private boolean justifying;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        recycler = new WheelViewRecycler(this);
        linePaint.setColor(Color.LTGRAY);
        lineWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Sets the items and shows them from the current item (kept within the new items).
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemsLayout.removeAllViews();
        recycler.clearCache();
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Whether the items wrap around; this wheel stops at its ends.
     */
    public boolean isCyclic() {
        return false;
    }

    /**
     * Makes item index (kept within the items) the current one, telling the changing listeners
     * when it changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    /**
     * Told each time the current item changes, by scrolling or by setCurrentItem.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * The colour of the lines above and below the current item, e.g. "#EDEDEE".
     */
    public void setLineColorStr(String color) {
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * The thickness of those lines in pixels.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * The shadows over the items above and below the current one: a gradient from start at the
     * wheel's edge through middle to end next to the current item.
     */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * The height of one item: the measured height of the item views, until they exist a fifth of
     * the wheel (at least 1).
     */
    private int getItemHeight() {
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    /**
     * The items that can show: those filling the wheel around the current item, plus one on each
     * side for the scroll offset.
     */
    private ItemFilter getItemsRange() {
        int count = viewAdapter.getItemsCount();
        int half = (getHeight() > 0 ? getHeight() / getItemHeight() : VISIBLE_ITEMS) / 2 + 1;
        int first = Math.max(0, currentItem - half - 1);
        int last = Math.min(count - 1, currentItem + half + 1);
        return new ItemFilter(first, Math.max(0, last - first + 1));
    }

    /**
     * Puts the views of the items in range into itemsLayout, recycling those out of it, and lays
     * them out at the given width.
     */
    private void buildItems(int widthSpec) {
        ItemFilter range = getItemsRange();
        if (itemsLayout.getChildCount() > 0) {
            firstItem = recycler.recycleViews(itemsLayout, firstItem, range);
        }
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getFirst();
        }
        while (firstItem > range.getFirst()) {
            firstItem--;
            itemsLayout.addView(viewAdapter.getItem(firstItem, recycler.getCachedView(), itemsLayout), 0);
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            itemsLayout.addView(viewAdapter.getItem(i, recycler.getCachedView(), itemsLayout));
        }
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewAdapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        buildItems(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
        int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        int height = getItemHeight();
        int centerTop = (getHeight() - height) / 2;

        canvas.save();
        canvas.translate(0, centerTop + (firstItem - currentItem) * height + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        topShadow.setBounds(0, 0, getWidth(), centerTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, centerTop + height, getWidth(), getHeight());
        bottomShadow.draw(canvas);

        canvas.drawRect(0, centerTop, getWidth(), centerTop + lineWidth, linePaint);
        canvas.drawRect(0, centerTop + height - lineWidth, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels (down when positive). The item nearest the middle becomes
     * the current one; at the first and last items the offset stops short of the next half item.
     */
    private void doScroll(int delta) {
        if (delta == 0 || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int height = getItemHeight();
        scrollingOffset += delta;
        int shift = Math.round((float) scrollingOffset / height);
        int item = currentItem - shift;
        int offset = scrollingOffset - shift * height;
        if (item < 0) {
            item = 0;
            offset = Math.min(scrollingOffset - currentItem * height, height / 2 - 1);
            if (!justifying) {
                scroller.forceFinished(true);
            }
        } else if (item >= count) {
            item = count - 1;
            offset = Math.max(scrollingOffset - (currentItem - item) * height, -(height / 2 - 1));
            if (!justifying) {
                scroller.forceFinished(true);
            }
        }
        scrollingOffset = offset;
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            notifyChangingListeners(old, item);
        }
        invalidate();
    }

    /**
     * Scrolls the rest of the offset away, so the current item settles in the middle.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            justifying = false;
            scrollingOffset = 0;
            invalidate();
        } else {
            justify();
        }
    }
}
