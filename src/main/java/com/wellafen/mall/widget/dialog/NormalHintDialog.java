package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 普通提示弹窗: a title, a message and one button that closes it.
 */
public class NormalHintDialog {

    private final ConfirmDialog dialog;

    public NormalHintDialog(Activity activity, String content) {
        dialog = new ConfirmDialog(activity);
        dialog.hideCancelButton();
        dialog.setContent(content);
    }

    public void setTitle(String title) {
        dialog.titleView.setVisibility(View.VISIBLE);
        dialog.titleView.setText(title);
    }

    public void setConfirmStr(String text) {
        dialog.setConfirmStr(text);
    }

    public void showDialog() {
        dialog.show();
    }
}
