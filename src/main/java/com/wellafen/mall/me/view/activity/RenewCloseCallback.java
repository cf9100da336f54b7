/*
 * Callback for the close-auto-renew tips dialog: the first button does nothing, and the second
 * asks the activity's presenter to turn renewal off through updateSwitch(0).
 */
package com.wellafen.mall.me.view.activity;

import com.wellafen.mall.widget.dialog.CustomTipsDialog;

class RenewCloseCallback implements CustomTipsDialog.CallBack {

    final AccountManagementActivity activity;

    RenewCloseCallback(AccountManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void btnOneClicked() {

    }

    @Override
    public void btnTwoClicked() {
        activity.presenter.updateSwitch(0);
    }
}
