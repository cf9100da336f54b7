/*
 * Shows toasts from any thread by posting to the main looper; each public method resolves the
 * application context and a duration, then calls showToastOnMain. Below Android R, a TextView with
 * white text on a drawable replaces the default view. From R on, the system toast is used.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.wellafen.app.architecture.AppGlobals;
import com.wellafen.mall.architecture.R;

public class Toaster {
    /**
     * Holds the latest toast built on the pre-R path; the R path does not set it.
     */
    public static Toast toast;

    /**
     * 弹出底部toast提示
     *
     * @param message 需要提示的内容
     */
    public static void showShortToast(String message) {
        // Passes Toast.LENGTH_SHORT as the duration.
        showToastOnMain(AppGlobals.getApplication(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出底部toast提示
     *
     * @param resId 需要提示的内容的资源id
     */
    public static void showShortToastRes(int resId) {
        // The string is resolved from application resources before posting.
        showShortToast(AppGlobals.getApplication().getResources().getString(resId));
    }

    /**
     * Passes 3000 as a raw duration; showToastOnMain decides how it is applied.
     */
    public static void showLongToast(String message) {
        showToastOnMain(AppGlobals.getApplication(), message, 3000);
    }

    private static void showToastOnMain(final Context context, final String message, final int duration) {
        // A null context or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != context) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Any duration other than LENGTH_SHORT becomes LENGTH_LONG here, while the
                        // pre-R branch passes the raw value to makeText and setDuration.
                        Toast.makeText(context, message, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
                    } else {
                        toast = Toast.makeText(context, message, duration);
                        TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.la_shape_rect_solid_d09e54_21);
                        textView.setText(message);
                        textView.setTextColor(Color.WHITE);
                        textView.setPadding(Dimens.dpToPx(24), Dimens.dpToPx(8), Dimens.dpToPx(24), Dimens.dpToPx(8));
                        textView.setGravity(Gravity.CENTER);
                        toast.setView(textView);
                        toast.setDuration(duration);
                        toast.show();
                    }
                }
            }
        });
    }


}
