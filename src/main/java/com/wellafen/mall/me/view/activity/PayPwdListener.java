/*
 * Handles the result of the password check. On a pass it closes the dialog and binds the product
 * code, using the returned code as the transaction token; on a fail it shows how many tries
 * remain.
 */
package com.wellafen.mall.me.view.activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.model.bean.response.PayPwdResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import pay.DeviceUtils;
import app.util4.CommonUtils;

class PayPwdListener implements BaseRequestAgent.ResponseListener<PayPwdResponse> {
    final BankCardPwdCallback callback;
    PayPwdListener(BankCardPwdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PayPwdResponse response) {
        // Without a data block nothing is shown and the keyboard is not hidden, but the user is
        // still refreshed below.
        if(response.data != null) {
            PayPwdResponse deve = response.data;
            if(deve.status) {
                callback.dialog.dismissIfShowing();
                callback.presenter.bindBankCard(callback.bean, deve.code, callback.productCode);
            } else {
                //密码错误, 提示剩余次数
                new DeviceUtils().showRemainTimes(callback.presenter.getView().getAct(), deve.remainTimes);
            }
            CommonUtils.hideKeyboard(callback.presenter.getView().getAct());
        }
        // Runs after every successful response, whether or not the password matched.
        BaseApplication.getInstance().refreshUser();
    }

    @Override
    public void onError(BaseBean error) {
        CommonLoadingView.showErrorToast(error);
    }
}
