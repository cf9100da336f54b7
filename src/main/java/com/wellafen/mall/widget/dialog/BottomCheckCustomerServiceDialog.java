/*
 * Shows a bottom sheet that offers to call a customer-service number or open a web page. The
 * number is also the call button's label and is dialed through CommonUtils on tap. The web button
 * and the line above it appear only when a jump URL is given. Both actions close the sheet
 * afterwards.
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

import app.binding.DialogBottomCheckCustomerServiceBinding;

import app.util4.CommonUtils;

public class BottomCheckCustomerServiceDialog {
    private DialogBottomCheckCustomerServiceBinding mBinding;
    private Context mContext;
    private BaseDialog dialog;
    private String phoneNo;
    private String jumpUrl;

    public BottomCheckCustomerServiceDialog(Activity activity, String phoneNo, String jumpUrl) {
        mBinding = DialogBottomCheckCustomerServiceBinding.inflate(LayoutInflater.from(activity), null, false);
        this.mContext = activity;
        this.phoneNo = phoneNo;
        this.jumpUrl = jumpUrl;
        initView();
        setListener();
        dialog = new BaseDialog(activity, mBinding.getRoot(), R.style.customerDialog, Gravity.BOTTOM, true);
    }

    private void initView() {
        mBinding.btnCallPhone.setText(phoneNo);
        // A null or empty jumpUrl hides the button and its divider together, so no stray line is
        // left.
        if(TextUtils.isEmpty(jumpUrl)) {
            mBinding.viewLine1.setVisibility(View.GONE);
            mBinding.btnCustomUrl.setVisibility(View.GONE);
        } else {
            mBinding.viewLine1.setVisibility(View.VISIBLE);
            mBinding.btnCustomUrl.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // The dialog field is read when the button is clicked, so building the dialog after this
        // call still works.
        mBinding.btnCallPhone.setOnClickListener((View v) -> {
            CommonUtils.dialPhone(mContext, phoneNo);
            dialog.dismiss();
        });
        mBinding.btnCustomUrl.setOnClickListener((View v) -> {
            CustomWebViewActivity.start(mContext, jumpUrl, "");
            dialog.dismiss();
        });
    }

    public void show() {
        // Ignored while the sheet is already showing.
        if(this.dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
