package com.wellafen.mall.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 商城弹窗基类: the window handling of app.dialog2.BaseDialog (width, gravity, guarded show and
 * dismiss), plus a constructor that inflates a layout, the initView hook for subclasses and the
 * createDialog hook for window changes.
 */
public class BaseDialog extends app.dialog2.BaseDialog {

    /**
     * The activity the dialog belongs to; set before initView runs.
     */
    protected Activity mAttachActivity;

    /**
     * Uses a 60dp total margin when not full width.
     */
    public BaseDialog(Activity activity, View contentView, int theme, int gravity, boolean fullWidth) {
        this(activity, contentView, theme, gravity, fullWidth, 60);
    }

    public BaseDialog(Activity activity, View contentView, int theme, int gravity, boolean fullWidth, float marginDp) {
        super(activity, contentView, theme, gravity, fullWidth, marginDp);
    }

    /**
     * Inflates layoutRes and hands the root to initView before the window is set up.
     */
    public BaseDialog(Activity activity, int layoutRes, int theme, int gravity, boolean fullWidth) {
        this(activity, LayoutInflater.from(activity).inflate(layoutRes, null), theme, gravity, fullWidth);
    }

    /**
     * Runs from the constructor, so subclass fields are not yet initialised here.
     */
    @Override
    protected void onContentCreated(View contentView) {
        mAttachActivity = activity;
        initView(contentView);
    }

    @Override
    protected void applyWindow() {
        createDialog();
    }

    /**
     * Sets the content view and the window size; subclasses call super first, then change the
     * window.
     */
    protected void createDialog() {
        super.applyWindow();
    }

    /**
     * Finds the views of the content and wires them; runs once from the constructor.
     */
    protected void initView(View rootView) {
    }
}
