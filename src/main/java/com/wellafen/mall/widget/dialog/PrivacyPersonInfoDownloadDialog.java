/*
 * Displays a centered notice about downloading personal information, closed by its single button.
 * The constructor builds the BaseDialog before initView and setListener, and show opens it only
 * when it is not already showing.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class PrivacyPersonInfoDownloadDialog {
    private BaseDialog mDialog;
    private TextView btnIKnow;

    public PrivacyPersonInfoDownloadDialog(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_person_info_download, null);
        mDialog = new BaseDialog(activity, contentView, R.style.customerDialog,Gravity.CENTER,  false,60.0F);
        initView(contentView);
        setListener();
    }

    private void initView(View view) {
        btnIKnow = view.findViewById(R.id.btn_i_know);
    }

    private void setListener() {
        // The button only dismisses; no result is reported back to the caller.
        btnIKnow.setOnClickListener(v -> {
            mDialog.dismiss();
        });
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
