/*
 * Shows a WebView custom view full screen by adding it over the activity's decor view and hiding
 * the status bar, and undoes both on exit. The held view and callback let exit, or a second enter,
 * hide the current view and notify its owner.
 */
package app.vdi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;

import app.util2.StatusBarUtils;

public class FullscreenHelper {
    public WebChromeClient.CustomViewCallback callback;
    /** view not null means fullscreen. */
    public View customView;

    public void enterFullscreen(Activity activity, View view, WebChromeClient.CustomViewCallback cb) {
        if (activity == null) {
            return;
        }

        // Entering while a view is already shown first tells its owner it was hidden and removes
        // it, so the old view is not left under the new one.
        if (customView != null) {
            callback.onCustomViewHidden();
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        }
        customView = view;
        callback = cb;

        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        decor.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        StatusBarUtils.setFullScreen(window, true);
    }

    public void exitFullscreen(Activity activity) {
        // A null activity makes exit a no-op, leaving the view attached and the fields unchanged.
        if (activity == null) {
            return;
        }
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        Window window = activity.getWindow();
        if (customView != null) {
            ViewGroup decor = (ViewGroup) window.getDecorView();
            decor.removeView(customView);
            customView = null;
        }
        StatusBarUtils.setFullScreen(window, false);
    }
}
