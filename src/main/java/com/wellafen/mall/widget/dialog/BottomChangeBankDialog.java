/*
 * Shows a bottom sheet of bank-card actions, where each button appears only when the caller
 * supplied what it needs. initView sets the visibility once from the constructor arguments, which
 * are never changed afterwards. Two buttons open the given URLs in CustomWebViewActivity, and the
 * third reports to an optional DialogListener. Every button dismisses the sheet after its action.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import app.binding.DialogBottomChangeBankBinding;

public class BottomChangeBankDialog {
    private DialogBottomChangeBankBinding mBinding;
    private Context mContext;
    private BaseDialog dialog;
    private String bankSigningUrl;
    private String modifyPhoneUrl;
    private boolean canModifyDefault;
    private DialogListener dialogListener;

    /**
     * The fields are assigned before initView and setListener because both of them read these
     * fields.
     */
    public BottomChangeBankDialog(Activity activity, String bankSigningUrl, String modifyPhoneUrl, boolean canModifyDefault) {
        this.mContext = activity;
        mBinding = DialogBottomChangeBankBinding.inflate(LayoutInflater.from(mContext), null, false);
        this.bankSigningUrl = bankSigningUrl;
        this.modifyPhoneUrl = modifyPhoneUrl;
        this.canModifyDefault = canModifyDefault;
        initView();
        setListener();
        dialog = new BaseDialog(activity, mBinding.getRoot(), R.style.customerDialog, Gravity.BOTTOM, true);
    }

    private void initView() {
        // TextUtils.isEmpty is true for null or "". For example, a null signing URL with a phone
        // URL set and canModifyDefault false leaves only the change-phone button.
        if(TextUtils.isEmpty(bankSigningUrl)) {
            mBinding.btnSigningBank.setVisibility(View.GONE);
        } else {
            mBinding.btnSigningBank.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(modifyPhoneUrl)) {
            mBinding.btnChangePhone.setVisibility(View.GONE);
        } else {
            mBinding.btnChangePhone.setVisibility(View.VISIBLE);
        }
        if(canModifyDefault) {
            mBinding.btnChangeDefault.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnChangeDefault.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mBinding.btnSigningBank.setOnClickListener((View v) -> {
            CustomWebViewActivity.start(mContext, bankSigningUrl, null, true);
            dialog.dismiss();
        });
        mBinding.btnChangePhone.setOnClickListener((View v) -> {
            CustomWebViewActivity.start(mContext, modifyPhoneUrl, null, true);
            dialog.dismiss();
        });

        // Unlike the URL buttons, this one needs no URL; with no listener set, a tap just closes
        // the sheet.
        mBinding.btnChangeDefault.setOnClickListener((View v) -> {
            if(dialogListener != null) {
                dialogListener.onChangeDefault();
            }
            dialog.dismiss();
        });
    }

    /**
     * Can be set after construction, since the click handler reads the listener only when tapped.
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void show() {
        // Ignored when the sheet is already showing.
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface DialogListener {
        void onChangeDefault();
    }
}
