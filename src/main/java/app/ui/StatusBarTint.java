/*
 * Colors the status bar of an activity according to a TintConfig. From API 21 it sets the window's
 * status bar color, and from API 23 it optionally switches to dark status icons. On API 19 and 20
 * it makes the status bar translucent and adds a colored view the height of the status bar at the
 * top of the decor view. Below API 19 nothing changes.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarTint {

    public static void applyTint(Activity activity, TintConfig tintConfig) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= 21) {
            // This flag is needed before setStatusBarColor has any visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23 && tintConfig.isLightStatus()) {
                // Replaces any system UI visibility flags that were set earlier on the decor view.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.setStatusBarColor(tintConfig.getColor());
        } else if (Build.VERSION.SDK_INT >= 19) {
            // The translucent status bar lets content draw under the bar, and fitsSystemWindows on
            // the first content child pads it back down.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View contentChild = contentView.getChildAt(0);
            if (contentChild != null) {
                contentChild.setFitsSystemWindows(true);
            }

            /**
             * 给statusbar下面插入一个view，高度为statusbar的高度，
             * 这样可以给view设置背景色，避免顶部和statusbar颜色不一致
             */
            int statusBarColor = tintConfig.getColor();
            Window win = activity.getWindow();
            ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
            // 绘制一个和状态栏一样高的矩形
            View statusBarView = new View(win.getContext());
            Resources resources = win.getContext().getResources();
            // Looks up the platform dimension by name; an id of 0 means not found, leaving the
            // height 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            //获取status_bar_height资源的ID 0
            int statusBarHeight = 0;
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            lp.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(statusBarColor);
            // Pushes the decor's first child down by the bar height; with a height of 72px, for
            // example, its topMargin becomes 72 and the colored view fills those 72px above it.
            if (decorViewGroup instanceof FrameLayout && decorViewGroup.getChildCount() > 0) {
                //使第一个子View预留statusBar距离
                View firstChildView = decorViewGroup.getChildAt(0);
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) firstChildView.getLayoutParams();
                flp.topMargin = statusBarHeight;
                firstChildView.setLayoutParams(flp);
            }
            // Added as the last child, so it draws above the earlier children at the top edge.
            decorViewGroup.addView(statusBarView);
        }
    }

    /**
     * Defaults to a white bar with light icons off, meaning light content on the bar.
     */
    public static class TintConfig {
        public boolean lightStatus;
        public int color = Color.WHITE;

        public TintConfig setLightStatus(boolean lightStatus) {
            this.lightStatus = lightStatus;
            return this;
        }

        public boolean isLightStatus() {
            return lightStatus;
        }

        public int getColor() {
            return color;
        }

        public TintConfig setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
