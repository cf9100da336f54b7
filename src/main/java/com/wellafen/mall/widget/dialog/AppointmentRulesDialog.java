/*
 * Shows a bottom sheet with rules text passed to the constructor and a close icon that dismisses
 * it. The constructor inflates the layout, fills in the text and binds the close click, then wraps
 * the view in a BaseDialog.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class AppointmentRulesDialog {

    private BaseDialog dialog;

    private String appointmentRules;
    private TextView tvAppointmentRules;
    private ImageView ivClose;

    private Context mContext;

    public AppointmentRulesDialog(Activity activity, String appointmentRules){

        this.appointmentRules=appointmentRules;

        this.mContext = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_appointment_rules, null);

        initView(view);

        setListener();

        dialog = new BaseDialog(activity, view, R.style.customerDialog, Gravity.BOTTOM, true);

    }

    private void initView(View view) {

        tvAppointmentRules = view.findViewById(R.id.tv_appointment_rules);
        ivClose = view.findViewById(R.id.iv_close_dialog);

        setData();
    }

    private void setListener() {

        // The lambda reads the dialog field at click time, so assigning that field after this call
        // still works.
        ivClose.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

    }


    /**
     * Reapplies the text stored at construction; that field is set nowhere else.
     */
    public void setData(){
        tvAppointmentRules.setText(appointmentRules);
    }


    public void show() {

        // Skips the call when the dialog is already visible, so repeated show() calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
