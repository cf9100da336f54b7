/*
 * Rotates a list of search tips through a vertically animated TextSwitcher, advancing one entry
 * every three seconds while its lifecycle owner is started. A Timer fires on a background thread
 * and only posts a message. The nested handler holds the view weakly and calls updateTextSwitcher
 * on the thread that built the view. setTextList supplies the entries and shows the first, and
 * getNowText returns the entry last shown.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.local.SearchTip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, LifecycleObserver {

    private List<SearchTip> textList = new ArrayList<>();
    private float textSize;
    private int textColor;
    private int textIndex = 0;
    /**
     * Created during field initialisation, so it binds to the looper of the thread constructing
     * the view, normally the UI thread, where setText has to run.
     */
    MyHandler handler = new MyHandler(this);

    private Timer mTimer;
    private TimerTask mTimerTask;
    private Context mContext;
    private SearchTip nowText;

    /**
     * Static with a weak reference so queued messages do not keep the switcher alive; once the
     * reference is cleared, a tick is simply dropped.
     */
    private static final class MyHandler extends Handler {
        private final WeakReference<CustomTextSwitcher> switcherWeakReference;
        static final int UPDATE_TEXT_SWITCHER = 1;

        private MyHandler(CustomTextSwitcher switcherWeakReference) {
            this.switcherWeakReference = new WeakReference<>(switcherWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT_SWITCHER:
                    CustomTextSwitcher switcher = switcherWeakReference.get();
                    if (switcher != null) {
                        switcher.updateTextSwitcher();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public CustomTextSwitcher(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }


    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取自定义的属性
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextSwitcher);
            // Without attributes textSize and textColor stay 0; with attributes a missing size
            // falls back to 13 px and a missing colour to black.
            textSize = typedArray.getDimension(1, 13);
            textColor = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();
        }

        // makeView builds the two TextViews the switcher alternates between, so the factory must
        // be set before any text is shown.
        setFactory(this);
        setInAnimation(getContext(), R.anim.vertical_in);
        setOutAnimation(getContext(), R.anim.vertical_out);
    }
    /**
     * Runs on ON_START only once this view is added as an observer to a lifecycle; it recreates
     * the Timer and task that cancelTimer cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void startTimer(){
        if (mTimer == null) {
            mTimer = new Timer();
        }
        /* 定时任务-->发送消息，同时进行数据改变操作 */
        if(mTimerTask==null){
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    message.what = MyHandler.UPDATE_TEXT_SWITCHER;
                    handler.sendMessage(message);
                }
            };
        }

        /* 调用timer实例，进行提交 */
        if (mTimer != null) {
            // First tick after 1 ms, then every 3000 ms, so the first tick already moves past the
            // entry setTextList showed.
            mTimer.schedule(mTimerTask, 1, 3000);
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void cancelTimer() {
        /* 将定时任务清空 */
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        /* 将所有提交到队列中的任务取消 */
        if (mTimerTask!=null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    public SearchTip getNowText(){
        return nowText;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        //这里就是初始化一些TextView的属性
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        return textView;
    }

    public void setTextList(List<SearchTip> textList) {
        this.textList = textList;
        textIndex = 0;

        if (textList != null && textList.size() > 0) {
            nowText = textList.get(0);
            setText(nowText.getTipText());
            // A single entry never rotates, so animations are removed; updateTextSwitcher ignores
            // lists shorter than two.
            if (textList.size() == 1) {
                setInAnimation(null);
                setOutAnimation(null);
            }
        }


    }

    public void updateTextSwitcher() {
        if (textList != null && textList.size() > 1) {
            textIndex++;
            // Wraps around: with three tips the index goes 0, 1, 2, and then 3 is reset to 0.
            if (textIndex > textList.size() - 1) {
                textIndex = 0;
            }
            nowText = textList.get(textIndex);
            setText(nowText.getTipText());
        }
    }

}
