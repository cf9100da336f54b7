/*
 * Floating overlay widget that switches between a tinted round icon and a text panel with a voice
 * toggle, and can be dragged around inside a WindowManager window. The constructor inflates the
 * given layout into itself and looks up the child views, and touch events go through a
 * GestureDetector whose callbacks are this class. A single tap on the visible icon opens the text
 * panel, passes the shown text to the speech callback and schedules a return to the icon after
 * config.voiceDurationInMills. windowManager and layoutParams are public and must be set by the
 * owner before dragging or updatePosition can move the window; speaking and attached are also read
 * and written from outside.
 */
package com.rensavex.screenrecord.floating;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavex.screenrecord.R;

import app.analytics.EventReporter;
import app.analytics.FloatingButtonStyle;
import app.core.Logger;

/**
 * 点击图标可展示文本并进行语音播放。内部使用WindowManager进行实现悬浮。
 *
 */
@TargetApi(21)
public class FloatingView extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * Used for drawable and resource lookups; FloatingViewController passes the application
     * context here.
     */
    public Context context;
    /**
     * Styling and behaviour settings; backgroundColor must be a string that Color.parseColor
     * accepts, otherwise showIconState and showTextState throw IllegalArgumentException.
     */
    public FloatingButtonStyle config = new FloatingButtonStyle();

    public LinearLayout textLayout;
    public ImageView srcIcon;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen position of the previous touch, set by onDown and advanced on each onScroll so
     * that each drag step adds only the movement since the last event.
     */
    public float lastTouchX;
    public float lastTouchY;
    public GestureDetector gestureDetector;
    public LinearLayout dialogLayout;
    public TextView dialogContent;
    public TextView readText;
    public ImageView textIconView;
    public ImageView voiceControl;
    public TtsHelper.SpeechCallback listener;
    public TextView backButton;
    /**
     * Passed as the stop flag of onSpeechStateChanged on a tap; the controller sets it true while
     * muted, so taps then report true.
     */
    public boolean speaking;
    /**
     * Set while the view is added to windowManager; release removes the view from the window only
     * when this is true.
     */
    public boolean attached = false;


    public FloatingView(Context context, int layoutResId) {
        super(context);
        this.context = context;
        // Inflating with this as root adds the layout's views as children of this FrameLayout, so
        // v is this view itself.
        View v = View.inflate(context, layoutResId, this);
        srcIcon = (ImageView) v.findViewById(R.id.sr_tips_src_iv);
        textLayout = (LinearLayout) v.findViewById(R.id.floating_text_ll);
        readText = (TextView) v.findViewById(R.id.read_text_tv);
        textIconView = (ImageView) v.findViewById(R.id.sr_text_icon_iv);
        voiceControl = (ImageView) v.findViewById(R.id.ss_voice_control);
        dialogLayout = (LinearLayout)v.findViewById(R.id.sr_floating_dialog);
        dialogContent = (TextView)v.findViewById(R.id.sr_floating_dialog_content);
        backButton = (TextView) v.findViewById(R.id.sr_floating_dialog_back_btn);

        // This class is its own OnGestureListener, so onDown, onSingleTapUp and onScroll below
        // receive the events that onTouchEvent forwards.
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Truncates toward zero: 24 dp at density 2.75 gives 66 px, and 10 dp at density 1.5 gives 15.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }



    /**
     * Icon state: the round icon is shown with its background tinted in config.backgroundColor,
     * and the text panel loses its background while its text and voice toggle are hidden.
     */
    public void showIconState() {
        if (textLayout != null && srcIcon != null) {
            // The tint is applied only when the resource inflates to a GradientDrawable; otherwise
            // the icon keeps its current background.
            Drawable da = ContextCompat.getDrawable(context, R.drawable.ss_floating_home_bg);
            if (da instanceof GradientDrawable) {
                GradientDrawable shap = (GradientDrawable) da;
                shap.setColor(Color.parseColor(config.backgroundColor));
                srcIcon.setBackground(shap);
            }
            // Resource id 0 clears the panel background that showTextState set.
            textLayout.setBackgroundResource(0);
            srcIcon.setVisibility(VISIBLE);
            readText.setVisibility(GONE);
            voiceControl.setVisibility(GONE);
        }
    }

    /**
     * Returns the trimmed panel text, or an empty string when the text view is missing;
     * onSingleTapUp skips the callback when the result is empty.
     */
    public String getShowTextString() {
        if (readText != null) {
            return readText.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Text state, the counterpart of showIconState: hides the icon, tints the panel background
     * with the same config color, and shows the text and the voice toggle.
     */
    public void showTextState() {
        if (textLayout != null && srcIcon != null) {
            srcIcon.setVisibility(GONE);
            Drawable da = ContextCompat.getDrawable(context, R.drawable.ss_floating_view_bg);
            if (da instanceof GradientDrawable) {
                GradientDrawable shap = (GradientDrawable) da;
                shap.setColor(Color.parseColor(config.backgroundColor));
                textLayout.setBackgroundDrawable(shap);
            }
            readText.setVisibility(VISIBLE);
            voiceControl.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's touch result is whatever the detector reports for the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Raw screen coordinates are used because the window itself moves during a drag, which
        // would shift coordinates measured relative to the view.
        lastTouchX = e.getRawX();
        lastTouchY = e.getRawY();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Acts only while the icon is showing, so taps on the open text panel change nothing.
        if (null != srcIcon && srcIcon.getVisibility() == VISIBLE) {

            showTextState();

            // 回调
            if(listener != null) {
                String text = getShowTextString();
                if (!TextUtils.isEmpty(text)) {
                    // The first argument is the current speaking flag rather than a fixed value,
                    // so after the voice toggle has muted, the callback receives true together
                    // with the text.
                    listener.onSpeechStateChanged(speaking, text);
                }
            }

            // Returns to the icon state on the main thread after config.voiceDurationInMills; each
            // qualifying tap posts its own delayed reset, and none of them is cancelled.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIconState();
                }
            }, config.voiceDurationInMills);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The drag event is reported on every scroll callback, before the window manager and
        // draggable checks, so it is counted even when the view cannot move.
        EventReporter.reporter.trackEvent(null, "dragFloatingWindow", null);
        if (null == windowManager) return false;
        if (!config.draggable)
            return false;

        final float curX = e2.getRawX();
        final float curY = e2.getRawY();

        // Movement since the previous event: last 500,800 and now 530,790 moves the window by
        // +30,-10, and each sum is truncated to int when stored in x and y.
        final float moveX = curX - lastTouchX;
        final float moveY = curY - lastTouchY;
        layoutParams.x += moveX;
        layoutParams.y += moveY;

        // Requires the view to already be added to windowManager; the updated params move the live
        // window.
        windowManager.updateViewLayout(this, layoutParams);
        lastTouchX = curX;
        lastTouchY = curY;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 设置语音播报回调
     *
     *
     * @param listener
     */
    public void setListener(TtsHelper.SpeechCallback listener) {
        this.listener = listener;
    }

    /**
     * Passing null clears the toggle's click handler; nothing happens when the toggle view is
     * absent from the layout.
     */
    public void setOnVoiceClickListener(OnClickListener listener) {
        if (null == voiceControl) return;
        voiceControl.setOnClickListener(listener);
    }

    public void setOnBackClickListerner(OnClickListener listener) {
        if(null == backButton) return;
        backButton.setOnClickListener(listener);
    }

    /**
     * Converts config.xPercent and config.yPercent into layoutParams offsets, using 0 for exactly
     * 0.5. It only writes layoutParams and does not call updateViewLayout, so an attached window
     * moves only when the params are applied again. layoutParams must be non-null whenever
     * windowManager is.
     */
    public final void updatePosition() {
        if (null == windowManager) {
            return;
        }
        // screen resolution, maybe less than real screen resolution
        DisplayMetrics dm = new DisplayMetrics();
        // Usable display size, which can exclude system bars, as opposed to getRealMetrics below;
        // x and the y offset use this size, while the y target uses the real height.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Logger.debug("FloatingView", "screenWidth=" + screenWidth + ";screenHeight=" + screenHeight);
        // get real device resolution
        DisplayMetrics realDM = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realDM);
        int realDeviceWidth = realDM.widthPixels;
        int realDeviceHeight = realDM.heightPixels;
        Logger.debug("FloatingView", "realWidth=" + realDeviceWidth + ";realHeight=" + realDeviceHeight);
        // get status bar height
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarH = 0;
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarH = context.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.debug("FloatingView", "statusBarH=" + statusBarH);
        double percentX = config.xPercent;
        double percentY = config.yPercent;

        // Exact double comparison, so only exactly 0.5 yields x = 0. With screenWidth 1080 (half
        // 540 by integer division), xPercent 0.25 gives -(540*0.75) = -405 and 0.75 gives 540*0.75
        // = 405.
        if(percentX == 0.5) {
            layoutParams.x = 0;
        }else if(percentX < 0.5){
            int x = -(int)( (screenWidth / 2) * (1-percentX) );
            layoutParams.x = x;
        }else{
            // percent > 0.5
            int x = (int)( (screenWidth / 2) * percentX );
            layoutParams.x = x;
        }
        // Example: real height 2400, usable height 2280, status bar 80 and yPercent 0.25 give
        // target 600 and y = 600 - 80 - 1140 = -620; exactly 0.5 gives y = 0 regardless.
        int target = (int)(percentY * realDeviceHeight);
        // percentY = 0.5, layout y = 0
        if(percentY == 0.5) {
            layoutParams.y = 0;
        }else{
            int y = target - statusBarH - (int)(screenHeight/2);
            layoutParams.y = y;
        }
        Logger.debug("FloatingView", "percentX=" + percentX + ";percentY=" + percentY + ";target=" + target + ";x=" + layoutParams.x + ";y=" + layoutParams.y);
    }

    /**
     * Applies config: the window position from xPercent and yPercent (once the view has its
     * window) and the icon state in config.backgroundColor.
     */
    public void applyStyle() {
        updatePosition();
        showIconState();
    }
}
