package com.wellafen.mall.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view T with a header and a footer: pulling down at its top refreshes and
 * pulling up at its end loads more (each where the Mode and the enable flags allow), and the
 * OnRefreshListener2 is told. The header or footer shows until onRefreshComplete.
 * A subclass creates T and says when it is at its top or end; by default the header sits above
 * T and the footer below it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls are allowed.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told of a pull from the start (refresh) or from the end (load more).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far (in dp) the header or footer must be pulled. */
    private static final int TRIGGER_DISTANCE_DP = 60;

    protected final TextView headerView;
    protected final TextView footerView;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean refreshing;
    private String endText;
    private OnRefreshListener2<T> onRefreshListener;
    private final int touchSlop;
    private float downY;
    private float lastY;
    /** +1 while pulling down from the start, -1 while pulling up from the end, 0 otherwise. */
    private int pullDirection;
    private float pullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createLoadingView(context);
        footerView = createLoadingView(context);
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setHeight(0);
        return view;
    }

    /**
     * Creates the view that scrolls.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the view shows its first content at its top edge.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the view shows its last content at its bottom edge.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Puts the header, the view and the footer in place.
     */
    protected void addRefreshableView(T view) {
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1F));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Whether pulling down at the top refreshes.
     */
    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * Whether pulling up at the end loads more; enabling it takes away an end text.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        if (enable && endText != null) {
            endText = null;
            if (!refreshing || pullDirection != -1) {
                showFooter(null, 0);
            }
        }
    }

    /**
     * Whether the view may be scrolled while a refresh runs.
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    /**
     * Shows text (e.g. "no more data") at the end and stops pulling up from loading more.
     */
    public void showEnd(String text) {
        pullLoadEnable = false;
        endText = text;
        if (!refreshing || pullDirection != -1) {
            showFooter(text, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Ends the refresh or load: hides the header and the footer (leaving an end text shown).
     */
    public void onRefreshComplete() {
        refreshing = false;
        pullDirection = 0;
        pullDistance = 0;
        showHeader(null, 0);
        showFooter(endText, endText != null ? LayoutParams.WRAP_CONTENT : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pullDirection = refreshing ? pullDirection : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    // While a refresh runs the view scrolls, or the touch is kept from it.
                    return !scrollingWhileRefreshingEnabled;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.allowsStart() && pullRefreshEnable && isReadyForPullStart()) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && mode.allowsEnd() && pullLoadEnable && isReadyForPullEnd()) {
                    pullDirection = -1;
                } else {
                    return false;
                }
                lastY = ev.getY();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    return false;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // The header or footer follows the finger at half its speed.
                pullDistance = Math.max(0, pullDistance + pullDirection * dy / 2);
                boolean release = pullDistance >= triggerDistance();
                if (pullDirection == 1) {
                    showHeader(release ? "松开刷新" : "下拉刷新", (int) pullDistance);
                } else {
                    showFooter(release ? "松开加载更多" : "上拉加载更多", (int) pullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0) {
                    boolean trigger = pullDistance >= triggerDistance() && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    pullDistance = 0;
                    if (trigger && onRefreshListener != null) {
                        refreshing = true;
                        if (pullDirection == 1) {
                            showHeader("正在刷新...", triggerDistance());
                            onRefreshListener.onPullDownToRefresh(this);
                        } else {
                            showFooter("正在加载...", triggerDistance());
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return pullDirection != 0;
        }
    }

    private int triggerDistance() {
        return (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    private void showHeader(String text, int height) {
        headerView.setText(text);
        headerView.setHeight(height);
    }

    /**
     * Sets the footer's text and height; WRAP_CONTENT lets the text take its own height.
     */
    private void showFooter(String text, int height) {
        footerView.setText(text);
        if (height == LayoutParams.WRAP_CONTENT) {
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setMinHeight(0);
            footerView.setMaxHeight(Integer.MAX_VALUE);
            footerView.setPadding(0, padding, 0, padding);
        } else {
            footerView.setPadding(0, 0, 0, 0);
            footerView.setHeight(height);
        }
    }
}
