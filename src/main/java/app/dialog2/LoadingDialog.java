/*
 * Manages one app-wide loading dialog through the static current field. showLoadingDelayed, and
 * showLoading through it, return early while a tracked dialog is visible. Otherwise they post
 * showInternal to the UI thread, which closes any previous dialog with dismissCurrent and builds a
 * new one with createDialog. They also schedule dismissCurrent on a main-looper handler 3 seconds
 * later. onStop clears current when the stopping dialog is the tracked one.
 */
package app.dialog2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellafen.mall.architecture.R;

public class LoadingDialog extends ProgressDialog {

    /**
     * This is the single tracked dialog. It is cleared when dismissCurrent finds it showing or when it stops.
     */
    public static LoadingDialog current = null;

    @Override
    protected void onStop() {
        super.onStop();
        // The identity check keeps an older dialog that stops late from clearing a newer tracked
        // instance.
        if (current == this) {
            current = null;
        }
    }

    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
    }

    public static void dismissCurrent() {
        try {
            // Any exception from isShowing or dismiss is caught and printed, so dismissCurrent
            // never throws to its callers.
            if (current != null && current.isShowing()) {
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoadingDialog createDialog(Activity context, String message, boolean outside, DialogInterface.OnDismissListener onDismissListener) {
        LoadingDialog mDialog = new LoadingDialog(context, R.style.la_LoadingDialog);
        // Only the show call is skipped for a finishing activity; the content, text and window
        // setup below still run.
        if(!context.isFinishing()) {
            mDialog.show();
        }
        mDialog.setContentView(createView(context));
        TextView messageView = (TextView) mDialog.findViewById(R.id.tv_message);
        // TextUtils.isEmpty treats null and "" alike, so showLoading's empty message hides the
        // text view.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        mDialog.setCanceledOnTouchOutside(outside);
        mDialog.setCancelable(true);
        mDialog.setOnDismissListener(onDismissListener);
        // This gravity and the dim amount below are written to the window's attributes, which
        // setAttributes then applies.
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // A dimAmount of 0.2 gives a light background dim on the 0 to 1 scale.
        layoutParams.dimAmount = 0.2f;
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    private static View createView(Context context) {
        View view = View.inflate(context, R.layout.la_loading_dialog, null);
        return view;
    }

    /**
     * Bound to the main looper, so the timed dismissCurrent runs on the UI thread whichever thread
     * called showLoadingDelayed.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static void showInternal(Activity activity, String message, boolean outside, DialogInterface.OnDismissListener onDismissListener) {
        dismissCurrent();
        // Closing the old dialog first means only one dialog is ever tracked in current.
        current = createDialog(activity, message, outside, onDismissListener);
    }

    public static void showLoadingDelayed(final Activity activity, String message, final boolean outside, DialogInterface.OnDismissListener onDismissListener) {
        try {
            if (activity == null) {
                return;
            }
            // In this case the 3-second timer is not restarted, so the visible dialog still closes
            // at its original deadline.
            if (current != null && current.isShowing()) {
                return;
            }
            // The 3-second timer is started even before showInternal runs. Earlier timers are
            // removed first, so only the latest timer stays pending.
            handler.removeCallbacksAndMessages(null);
            activity.runOnUiThread(() -> showInternal(activity, message, outside, onDismissListener));
            // The loading dialog is closed automatically after 3 seconds
            handler.postDelayed(LoadingDialog::dismissCurrent, 3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoading(Activity activity, final boolean outside) {
        // With an empty message and a null listener, the dialog shows only the spinner layout.
        showLoadingDelayed(activity, "", outside, null);
    }

    /**
     * The empty body means focus changes do nothing in this dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * The empty body means progress updates have no effect.
     */
    @Override
    public void setProgress(int i) {

    }
}
