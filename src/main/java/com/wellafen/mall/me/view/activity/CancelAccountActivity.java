/*
 * Screen for asking to cancel the account. Tapping the continue button opens a confirmation
 * dialog, and the dialog's callback sends the request through MallApi. The response listener shows
 * an error toast on failure or a long notice on success. The dialog is built on the first tap and
 * reused afterwards, so its callback is registered once.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import api.MallApi;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.widget.dialog.ConfirmCancelAccountDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import app.toast.Toaster;

/**
 * 注销账号
 */

public class CancelAccountActivity extends BaseActivity {

  /**
   * Null until the first continue tap creates it.
   */
  private ConfirmCancelAccountDialog confirmDialog;

  @Override public void setData() {

  }

  @Override public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_account_cancel);
    baseLayout.setTitle("账号注销");
  }

  /**
   * Each call passes a new listener, so every response is handled by onError or onSuccess below.
   */
  private void requestCancelAccount() {
    MallApi.getOpenNotice(mBaseContext, new CancelAccountResponseListener());
  }

  @OnClick(R.id.btn_continue) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_continue:
        if (confirmDialog == null) {
          confirmDialog = new ConfirmCancelAccountDialog(mBaseContext);
          confirmDialog.setCallBack(this::requestCancelAccount);
        }
        confirmDialog.show();
        break;
    }
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, CancelAccountActivity.class);
    activity.startActivity(intent);
  }

  class CancelAccountResponseListener implements BaseRequestAgent.ResponseListener<BaseBean> {
    @Override public void onError(BaseBean error) {
      CommonLoadingView.showErrorToast(error);
    }

    @Override public void onSuccess(BaseBean data) {
      // A null body counts as neither success nor error, so no toast appears.
      if (null != data) {
        Toaster.showLongToast("您的注销申请已提交成功，如无任何待还款订单，账号将注销成功，请耐心等待！");
      }
    }
  }
}
