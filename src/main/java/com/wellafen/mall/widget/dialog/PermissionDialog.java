package com.wellafen.mall.widget.dialog;

import android.app.Activity;

/**
 * Confirm dialog telling the user that a refused permission is needed, usually with a button to
 * the app's system settings.
 */
public class PermissionDialog extends ConfirmDialog {

    public PermissionDialog(Activity activity) {
        super(activity);
    }

    /**
     * Sets the message naming the missing permission.
     */
    public void setPermissionStr(String text) {
        setContent(text);
    }
}
