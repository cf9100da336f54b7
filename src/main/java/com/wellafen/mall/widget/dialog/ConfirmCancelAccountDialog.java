/*
 * Asks the user to confirm account cancellation in a centered dialog. Confirm closes the dialog
 * and then calls CallBack.confirmCancel; cancel only closes it.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class ConfirmCancelAccountDialog {

    private BaseDialog mDialog;

    private TextView btnConfirm;
    private TextView btnCancel;

    private CallBack callBack;

    public ConfirmCancelAccountDialog(Activity activity){

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_account_confirm, null);

        // Built before the listeners are set, but they read the field only when clicked, so this
        // order is not required.
        mDialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.CENTER, false,60);

        initView(view);

        setListener();

    }

    private void initView(View view) {

        btnConfirm = view.findViewById(R.id.btn_confirm);

        btnCancel = view.findViewById(R.id.btn_cancel);

    }

    private void setListener() {

        // callBack has no null check here, so setCallBack must be called before any tap on
        // confirm.
        btnConfirm.setOnClickListener((View v) -> {
            mDialog.dismiss();
            callBack.confirmCancel();
        });

        btnCancel.setOnClickListener((View v) -> {
            mDialog.dismiss();
        });

    }

    public void setCallBack(CallBack callBack){

        this.callBack = callBack;

    }

    public void show() {

        // Skips show() when the dialog is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    public interface CallBack {

        void confirmCancel();

    }


}
