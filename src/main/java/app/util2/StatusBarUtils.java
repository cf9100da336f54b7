/*
 * Shows or hides the status bar, using the WindowInsetsController from API 30 on and the
 * fullscreen window flag on older versions; passing true hides the bar and false shows it.
 */
package app.util2;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setFullScreen(Window window, boolean visible) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Window.getInsetsController exists only from API 30, so older versions use the window
        // flag.
        if (sdkInt >= 30) {
            final WindowInsetsController insetsController = window.getInsetsController();
            if (visible) {
                insetsController.hide(WindowInsets.Type.statusBars());
            } else {
                insetsController.show(WindowInsets.Type.statusBars());
            }
        } else {
            if (visible) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
