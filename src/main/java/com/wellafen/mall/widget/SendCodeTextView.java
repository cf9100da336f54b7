/*
 * Runs a resend countdown for a verification code on a text view. startCount resets the count and
 * sends a message to a main-looper Handler. Each tick lowers the count, shows the seconds left,
 * styles the view as waiting, disables it and posts the next tick one second later. When the count
 * reaches zero the handler re-enables the view, switches to the retry style and calls stopCount,
 * which notifies the listener and clears pending ticks. setState picks colours and background per
 * State only when needBg is set.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellafen.mall.R;

import app.util4.DisplayUtil;

/**
 * 发送验证码倒计时
 *
 */
public class SendCodeTextView extends AppCompatTextView {


    /**
     * With 1 the countdown text gets a resend suffix; any other value shows only the seconds.
     */
    private int countType; // =1 文本为60s后重发

    public enum State { // 初始没有点击
        UNREADY, READY, WAITING, RETRY;
    }

    private String initText = "获取";
    private boolean needBg = true;

    public SendCodeTextView(Context context) {
        super(context);
        init(context);
    }

    public SendCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setPadding(DisplayUtil.dp2px(19.0F), DisplayUtil.dp2px(6.0F),
                DisplayUtil.dp2px(19.0F), DisplayUtil.dp2px(6.0F));
        setState(State.UNREADY);
    }

    private boolean isCounting;

    public boolean isCounting() {
        return isCounting;
    }

    /**
     * Drops the listener and every queued tick, so handleMessage stops running; stopCount relies
     * on this to end the loop.
     */
    public void onDestory() {
        mListener = null;
        isCounting = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setInitText(String initText, boolean needBg) {
        this.initText = initText;
        this.needBg = needBg;

    }

    /**
     * Unlike setInitText, shows the new text at once by resetting to UNREADY.
     */
    public void setInitTextNow(String initText, int countType, boolean needBg) {
        this.initText = initText;
        this.needBg = needBg;
        this.countType = countType;
        setState(State.UNREADY);
    }

    boolean flag;
    public void setSendTextColor(boolean flag){
        this.flag = flag;
    }

    public void setState(State state) {
        // A disabled view ignores state changes. The handler disables the view after each WAITING,
        // so only the first tick restyles it. It re-enables the view before RETRY so that state
        // applies.
        if (!isEnabled()) {
            return;
        }
        switch (state) {
            case UNREADY:
                setText(initText);
                if (needBg) {
                    setTextColor(getResources().getColor(R.color.color_a8a8a8));
                    setBackgroundResource(R.drawable.shape_rect_solid_f7f7f7_15);
                }
                break;
            case READY:
            case RETRY:
                setText(initText);
                if (needBg) {
                    setTextColor(getResources().getColor(R.color.color_d09e54));
                    setBackgroundResource(R.drawable.shape_rect_solid_fcf4e7_15);
                }
                break;
            case WAITING:
                if (needBg) {
                    setTextColor(getResources().getColor(R.color.color_a8a8a8));
                    setBackgroundResource(R.drawable.shape_rect_solid_f7f7f7_15);
                }
                break;
        }
    }

    /**
     * With MAXCOUNT 60 the ticks show 59 down to 0, and the next tick finds zero and ends, about
     * 60 seconds in all.
     */
    public void startCount(CountEndListener listener) {
        mListener = listener;
        isCounting = true;
        count = MAXCOUNT;
        handler.sendEmptyMessage(1);
    }

    public void stopCount() {
        // The listener must run before onDestory sets it to null.
        if (mListener != null) {
            mListener.onEnd();
        }

        onDestory();
    }

    CountEndListener mListener;

    int MAXCOUNT = 60;
    int count = MAXCOUNT;

    /** 倒计时方法及相关属性 */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (count == 0) {
                setEnabled(true);
                setState(State.RETRY);
                stopCount();
            } else {
                if (countType == 1) {
                    setText(--count + "s后重发");
                } else {
                    setText(--count + "s");
                }
                setState(State.WAITING);
                setEnabled(false);
                // The chain continues until count is zero or onDestory removes queued messages.
                Message message = Message.obtain();
                handler.sendMessageDelayed(message, 1000);
            }
        }
    };

    public interface CountEndListener {
        void onEnd();
    }
}
