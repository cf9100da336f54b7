package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.wellafen.mall.base.BaseDialog;

/**
 * Builds the common hint dialogs.
 */
public class CustomDialogUtil {

    private final Activity activity;

    public CustomDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * A message with a left and a right button. A tap closes the dialog, then calls that button's
     * listener (if any) with the button view. The dialog is returned unshown.
     */
    public BaseDialog getDialogModeOneHint(String content, String leftText, String rightText,
                                           final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent(content);
        dialog.setCancleStr(leftText);
        dialog.setConfirmStr(rightText);
        dialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(dialog.cancelView);
                }
            }

            @Override
            public void confirm() {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(dialog.confirmView);
                }
            }
        });
        return dialog;
    }
}
