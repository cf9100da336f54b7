/*
 * Converts density-independent values to pixels, estimates how much of the screen an app can use,
 * and formats millisecond timestamp strings. The size estimate prefers the measured height of an
 * Activity's content view. When that is not usable, it subtracts the status and navigation bar
 * heights, read from framework resources, from the physical screen height. All methods are static
 * and share no state beyond logging.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.files.ScreenSize;

import app.core.Logger;

public class DisplayUtils {
    private static final String TAG = "ValueUtils";

    public static float dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by the display density, so 16 dip on a density of 2.0 gives 32.0 px; the result
        // is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Width is always the real screen width minus hspacePx. Height comes from the content view
     * when that view is usable; otherwise it is the real height minus the status bar, the
     * navigation bar and vspacePx.
     */
    public static ScreenSize getAvailableScreenSize(Context context, int hspacePx, int vspacePx) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point realSize = new Point();
        // The real size covers the whole physical display including system bars; only it feeds the
        // result, while the size from getSize is only logged.
        display.getRealSize(realSize);
        Logger.debug(TAG, "realSize:" + realSize);
        Point size = new Point();
        display.getSize(size);
        Logger.debug(TAG, "size:" + size);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            View contentView = window.findViewById(android.R.id.content);
            int contentViewHeight = contentView.getHeight();
            // A height of 0 means the content view is not laid out yet, so the resource-based
            // estimate is used instead.
            if (contentViewHeight > 0) {
                int decorViewHeight = window.getDecorView().getHeight();
                // The content view is used only when it fills more than about four fifths of the
                // decor view: with a decor height of 2000, content 1700 leaves 300 < 400 and is
                // used, while content 1500 leaves 500 and falls through.
                if (decorViewHeight - contentViewHeight < decorViewHeight / 5) {
                    int flags = window.getAttributes().flags;
                    if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                        Logger.debug(TAG, "is translucentStatus");
                    }
                    if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                        Logger.debug(TAG, "is fullScreen");
                    }
                    Logger.debug(TAG, "get screen size by content view:" + decorViewHeight);
                    return new ScreenSize(realSize.x - hspacePx, contentViewHeight - vspacePx);
                }
            }
        }
        int sBarHeight = 0, naviHeight = 0;
        try {
            int naviResID = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (naviResID != 0) {
                boolean hasNavigationBar = context.getResources().getBoolean(naviResID);
                if (hasNavigationBar) {
                    int naviResID1 = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    // getIdentifier gives 0 for an unknown name; the resulting lookup failure is
                    // caught below and leaves naviHeight at 0.
                    naviHeight = context.getResources().getDimensionPixelSize(naviResID1);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getNaviHeight:" + e);
        }
        try {
            int sBarResID = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A failed lookup is caught and leaves the status bar height at 0.
            sBarHeight = context.getResources().getDimensionPixelSize(sBarResID);
        } catch (Exception e) {
            Logger.warn(TAG, "getStatusBarHeight:" + e);
        }
        // Example: a 1080x2400 screen with a 130 px navigation bar, an 80 px status bar, hspacePx
        // 20 and vspacePx 40 yields 1060 by 2150.
        ScreenSize ret = new ScreenSize(realSize.x - hspacePx, realSize.y - naviHeight - vspacePx - sBarHeight);
        Logger.debug(TAG, "screenSize\uff1a" + realSize.x + "," + realSize.y);
        Logger.debug(TAG, "statusBar height:" + sBarHeight);
        Logger.debug(TAG, "naviBar height:" + naviHeight);
        return ret;
    }


    public static String formatTimestamp(String timestamp) {
        try {
            long time = Long.parseLong(timestamp);
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = sdf.format(date);
        } catch (NumberFormatException e) {
            // not a number: the input is returned unchanged
        }
        // A null or non-numeric string makes parseLong throw NumberFormatException, so the input,
        // including null, comes back unchanged; numbers are read as epoch milliseconds in the
        // default time zone.
        return timestamp;
    }
}
