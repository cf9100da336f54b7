/*
 * Creates the floating view after checking overlay permission, handles clicks on its voice toggle
 * and back button, and removes its window again. showFloatingView builds the view and registers
 * this controller as both click handlers along with the stored speech callback. onClick then flips
 * the muted flag together with the view's speaking flag, and release removes the view from its
 * window and clears the handlers. The controller holds one view at a time in floatingView, and a
 * new showFloatingView call replaces the reference without releasing the old view.
 */
package com.rensavex.screenrecord.floating;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.rensavex.common.vdi.VdiSession;
import com.rensavex.screenrecord.R;
import com.rensavex.vdi.VdiActivity;

import app.analytics.EventReporter;
import app.core.Logger;

public class FloatingViewController implements View.OnClickListener {
    /**
     * Flipped on every voice toggle click, even when no view exists, and copied into
     * floatingView.speaking when one does.
     */
    public boolean muted = false; // 记录是否处于静音状态

    /**
     * Copied into the view when showFloatingView runs; assigning it afterwards does not reach a
     * view that already exists.
     */
    public TtsHelper.SpeechCallback listener;

    // release resources
    public void release() {
        // Acts only while the view is shown; otherwise the window and click handlers stay as they
        // are. floatingView keeps its reference either way.
        if (floatingView != null && floatingView.isShown()) {
            FloatingView view = floatingView;
            if (view.attached) {
                if (null != view.windowManager) {
                    // removeViewImmediate detaches the view synchronously, before this method
                    // continues.
                    view.windowManager.removeViewImmediate(view);
                }
                view.windowManager = null;
            }
            view.attached = false;
            // unset all listeners
            if (null != view.voiceControl) {
                view.voiceControl.setOnClickListener(null);
            }
            if (null != view.srcIcon) {
                view.srcIcon.setOnClickListener(null);
            }
            if (view.backButton != null) {
                view.backButton.setOnClickListener(null);
            }
            floatingView.setOnVoiceClickListener(null);
            floatingView.setOnBackClickListerner(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Voice toggle: muting reports true with empty text and shows the no-voice icon, while
        // unmuting reports false with the current panel text, which may be empty, and restores the
        // voice icon.
        if(id == R.id.ss_voice_control) {
            if (muted) {
                muted = false;
                if (floatingView != null && floatingView.voiceControl != null) {
                    floatingView.speaking = false;
                    // 回调
                    if (floatingView.listener != null) {
                        String text = floatingView.getShowTextString();
                        floatingView.listener.onSpeechStateChanged(false, text);
                    }
                    floatingView.voiceControl.setImageResource(R.drawable.svg_voice);
                }
            } else {
                muted = true;
                if (floatingView != null && floatingView.voiceControl != null) {
                    floatingView.speaking = true;
                    // 回调
                    if (floatingView.listener != null) {
                        floatingView.listener.onSpeechStateChanged(true, "");
                    }
                    floatingView.voiceControl.setImageResource(R.drawable.svg_no_voice);
                }
            }
        }else if(id == R.id.sr_floating_dialog_back_btn){
            EventReporter.reporter.trackEvent(null, "clickFloating", null);
            // back to self
            Context ctx = v.getContext();
            Logger.debug(TAG, "prepare back to self new");
            if(ctx == null) {
                Logger.error(TAG, "context is null!");
                return;
            }
            Intent launcher = new Intent(ctx, VdiActivity.class);
            // The context comes from the view, which showFloatingView builds on the application
            // context, so NEW_TASK is needed to start an activity from it; SINGLE_TOP reuses
            // VdiActivity when it is already on top.
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = null;
            try {
                // Request code 0 with FLAG_UPDATE_CURRENT makes every click reuse the same
                // PendingIntent entry; any failure while creating or sending it is only printed.
                pendingIntent = PendingIntent.getActivity(ctx.getApplicationContext(),
                        0, launcher,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // launch this
                pendingIntent.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug(TAG, "prepare back to self done");
        }
    }

    private static final String TAG = "FloatingViewController";
    public FloatingView floatingView;


    /**
     * 检查悬浮窗权限并创建悬浮窗
     *
     * @return 返回是否有权限并已创建悬浮窗
     */
    public boolean showFloatingView(VdiSession session) {
        Logger.debug(TAG, "checkFloatingPermission");
        // Overlay permission is checked only above API level N, and at N and below the view is
        // built without the check; a missing permission returns false before anything is created.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            boolean granted = Settings.canDrawOverlays(session.getContext());
            if (!granted) {
                return false;
            }
        }
        // 创建新的悬浮窗
        FloatingView fv = new FloatingView(session.getContext().getApplicationContext(), R.layout.ss_window_floating);
        floatingView = fv;
        fv.setListener(listener);
        fv.setOnVoiceClickListener(this);
        // add back button click handler
        fv.setOnBackClickListerner(this);
        return true;
    }
}
