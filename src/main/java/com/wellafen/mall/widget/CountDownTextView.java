package com.wellafen.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows a remaining time that counts down by one second until it reaches zero. The text is the
 * format pattern filled with the hours, minutes and seconds left.
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * Hours, minutes and seconds as 01:02:03.
     */
    public static final String DEFAULT_FORMAT_PATTERN = "%02d:%02d:%02d";

    private String formatPattern = DEFAULT_FORMAT_PATTERN;
    /** Milliseconds left. */
    private long restTime;
    private OnCountDownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            restTime = Math.max(0, restTime - 1000L);
            showRestTime();
            if (restTime > 0) {
                handler.postDelayed(this, 1000L);
            } else if (listener != null) {
                listener.onCountDownFinish();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pattern takes the hours, minutes and seconds left, in that order.
     */
    public void setFormatPattern(String formatPattern) {
        this.formatPattern = formatPattern;
    }

    /**
     * Sets the time left, in milliseconds, and shows it.
     */
    public void setRestTime(long restTime) {
        this.restTime = Math.max(0, restTime);
        showRestTime();
    }

    /**
     * Starts counting down from the rest time; listener (may be null) is told when zero is reached.
     */
    public void startCount(OnCountDownListener listener) {
        this.listener = listener;
        handler.removeCallbacks(tick);
        showRestTime();
        if (restTime > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }

    /**
     * Stops counting; the text keeps the time shown last.
     */
    public void stopCount() {
        handler.removeCallbacks(tick);
    }

    /**
     * Stops counting and forgets the listener.
     */
    public void onDestory() {
        stopCount();
        listener = null;
    }

    private void showRestTime() {
        long seconds = restTime / 1000L;
        setText(String.format(Locale.getDefault(), formatPattern,
                seconds / 3600L, (seconds % 3600L) / 60L, seconds % 60L));
    }

    /**
     * Told when the count reaches zero.
     */
    public interface OnCountDownListener {
        void onCountDownFinish();
    }
}
