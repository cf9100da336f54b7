/*
 * Wraps a platform Dialog around a supplied content view and sizes its window. The constructor
 * stores its settings, calls the onContentCreated hook, and then calls applyWindow. applyWindow
 * sets the content and asks applyLayoutParams for the window width, height and gravity. show and
 * dismiss are overridden so that they depend on the host activity's finishing state and on whether
 * the dialog is already showing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.toast.Dimens;

/**
 * BaseDialog 是描述：基础弹破窗的通用封装
 */
public class BaseDialog extends Dialog {

    protected Activity activity = null;

    protected View contentView;
    protected int theme = 0;
    protected int gravity = 0;
    protected boolean fullWidth = false;
    private float marginDp = 60;

    public BaseDialog(Activity activity, View contentView, int theme, int gravity, boolean fullWidth, float marginDp) {
        super(activity, theme);
        // This must be set before init, because init calls applyWindow, which reads marginDp
        // through applyLayoutParams.
        this.marginDp = marginDp;
        init(activity, contentView, theme, gravity, fullWidth);
    }

    private void init(Activity activity, View contentView, int theme, int gravity, boolean fullWidth) {
        this.activity = activity;
        this.contentView = contentView;
        this.theme = theme;
        this.gravity = gravity;
        this.fullWidth = fullWidth;
        onContentCreated(contentView);
        applyWindow();
    }

    /**
     * Hook called from the constructor before the window is configured. By Java rules, a subclass
     * override runs here before the subclass's own field initializers.
     */
    protected void onContentCreated(View contentView) {

    }

    protected void applyWindow() {
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params = applyLayoutParams(params, contentView);
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returning false sends applyLayoutParams down the screen-width branch. A subclass returning
     * true gets a wrap-content width with the view centered instead.
     */
    public boolean isWrapContent() {
        return false;
    }

    protected WindowManager.LayoutParams applyLayoutParams(WindowManager.LayoutParams params, View contentView) {
        if (isWrapContent()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            contentView.setLayoutParams(layoutParams);
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            int width = Dimens.getScreenWidth();
            if (fullWidth) {
                params.width = width;
            } else {
                // The width is the screen width minus dpToPx(marginDp); for example, a 1080 px
                // screen with a 180 px margin gives 900 px.
                params.width = width - Dimens.dpToPx(marginDp);
            }
        }
        // The height always wraps its content, and the gravity passed to the constructor places
        // the window, such as Gravity.TOP in PermissionTipsDialog.
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        return params;
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, dismiss does nothing unless the dialog is showing.
        if (activity != null && activity.isFinishing() && !isShowing()) {
            return;
        }
        // Combined with the check above, dismiss only forwards to the platform when the dialog is
        // showing, so calling it on a hidden dialog does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // A null activity means show never displays anything. A second show while the dialog is
        // visible is also ignored.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

}
