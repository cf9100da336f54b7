/*
 * Sends the digits typed into the password dialog to MallApi.verifyPayPassword. It keeps the
 * presenter, dialog, card and product code so that PayPwdListener can close the dialog and finish
 * the bind once the check passes.
 */
package com.wellafen.mall.me.view.activity;

import com.wellafen.mall.model.bean.response.BankCardListResponse;

import api.MallApi;

import app.pay.PasswordDialog;
import app.util4.UserManager;

class BankCardPwdCallback implements PasswordDialog.InputCallback {
    final BankCardPresenter presenter;
    final PasswordDialog dialog;
    final BankCardListResponse.BankInfoListBean bean;
    final String productCode;

    BankCardPwdCallback(BankCardPresenter presenter, PasswordDialog dialog, BankCardListResponse.BankInfoListBean bean, String productCode) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.bean = bean;
        this.productCode = productCode;
    }
    @Override
    public void onPasswordInput(String password) {
        // Each input starts its own check with a new listener that holds this callback.
        MallApi.verifyPayPassword(presenter.getView().getAct(), UserManager.getInstance().getToken(), password, new PayPwdListener(this));
    }
}
