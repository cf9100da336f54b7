/*
 * Pixel helpers based on the application's display metrics.
 */
package app.toast;

import com.wellafen.app.architecture.AppGlobals;

public class Dimens {
    public static int dpToPx(float dp) {
        // Adds 0.5 and then truncates: 5 dp at density 2.75 is 13.75, which gives 14.
        return (int) ((dp * AppGlobals.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth() {
        return AppGlobals.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
