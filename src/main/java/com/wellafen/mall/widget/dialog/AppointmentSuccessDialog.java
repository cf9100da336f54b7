/*
 * Shows a centered confirmation after an appointment, with close, acknowledge and share buttons.
 * Close and acknowledge only dismiss the dialog; share dismisses it and then hands control to the
 * CallBack. The views are bound before the BaseDialog exists, which works because each listener
 * reads the dialog field only when clicked.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class AppointmentSuccessDialog {

    private BaseDialog dialog;

    private ImageView ivClose;
    private TextView btnIKnow;
    private TextView btnShare;

    private Activity mActivity;
    private CallBack callBack;

    public AppointmentSuccessDialog(Activity activity){

        this.mActivity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_appointment_success, null);

        initView(view);

        setListener();

        dialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.CENTER, false,74);

    }

    private void initView(View view) {

        ivClose = view.findViewById(R.id.iv_close);
        btnIKnow = view.findViewById(R.id.btn_i_know);
        btnShare = view.findViewById(R.id.btn_share);

    }

    private void setListener() {

        ivClose.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        btnIKnow.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        // callBack is used without a null check, so setCallBack must be called before this button
        // can be tapped.
        btnShare.setOnClickListener((View v) -> {
            dialog.dismiss();
            callBack.shareHelp();
        });

    }


    public void setCallBack(CallBack callBack){

        this.callBack = callBack;

    }

    public void show() {

        // A second show() while the dialog is visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface CallBack {
        void shareHelp();
    }

}
