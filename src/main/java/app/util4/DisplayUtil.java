/*
 * Converts dp and sp values to pixels and reports the screen size and status-bar height. Most
 * methods read metrics from the application instance's resources on every call. One set of system
 * metrics is captured once, when the class loads, and reused.
 */
package app.util4;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.wellafen.mall.base.BaseApplication;

public class DisplayUtil {


    /**
     * System-wide metrics taken when the class loads, separate from the application instance. Only
     * getCachedScreenHeight reads this field.
     */
    private static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();


    public static int dp2px(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static int getCachedScreenHeight() {
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }


    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height",
                "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        // Falls back to 20dp when the platform has no status_bar_height dimension or it resolves
        // to zero.
        if (statusBarHeight == 0) {
            statusBarHeight = DisplayUtil.dp2px(20);
        }
        return statusBarHeight;
    }


    public static int getScreenWidth() {
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int sp2px(float spValue) {
        final float scale = BaseApplication.getInstance().getResources()
                .getDisplayMetrics().scaledDensity;
        // Rounds the same way as dp2px, but scaledDensity also includes the user's font-size
        // scale.
        return (int) (spValue * scale + 0.5f);
    }
}
