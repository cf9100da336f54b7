/*
 * Checks the transaction password before the phone number is changed. setListener registers the
 * input callback. Six entered digits are hashed with Md5Util, lower-cased, and sent by
 * verifyPassword through MallApi.verifyPayPassword with the user's token. Both the success and the
 * error callbacks clear the field before anything else.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.PayPwdResponse;
import com.wellafen.mall.widget.PassWordInputView;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.toast.Md5Util;
import app.util4.CommonUtils;
import app.util4.UserManager;

import pay.DeviceUtils;

/**
 * 验证交易密码: the first step of changing the phone number. The six digits are checked by the
 * server (as PasswordDialog sends them: md5, lower case); a passed check opens
 * ChangePhoneNumberActivity with the check's code as its transaction token, a failed one shows the
 * tries left.
 */
public class TransactionInputActivity extends BaseActivity {

    @BindView(R.id.input_view_pwd)
    PassWordInputView inputViewPwd;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransactionInputActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_input);
        baseLayout.setTitle("验证交易密码");
        // Limits the input to a numeric keyboard.
        inputViewPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void setListener() {
        inputViewPwd.setInputCallBack(new PassWordInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // Input of any other length stays in the field.
                if (result.length() == 6) {
                    // If the hash comes back empty, nothing is sent and the digits stay in the
                    // field.
                    String encrypted = Md5Util.md5(result);
                    if (!TextUtils.isEmpty(encrypted)) {
                        // The keyboard is hidden before the request goes out.
                        CommonUtils.hideSoftInput(inputViewPwd.getWindowToken(), mBaseContext);
                        verifyPassword(encrypted.toLowerCase());
                    }
                }
            }
        });
    }

    /**
     * password is the lower-case md5 hex of the six digits, never the raw digits.
     */
    private void verifyPassword(String password) {
        MallApi.verifyPayPassword(mBaseContext, UserManager.getInstance().getToken(), password,
                new BaseRequestAgent.ResponseListener<PayPwdResponse>() {
                    @Override
                    public void onSuccess(PayPwdResponse response) {
                        // The field is cleared before data is checked, so a reply with null data
                        // also empties it and then shows nothing.
                        inputViewPwd.clearResult();
                        if (response.data == null) {
                            return;
                        }
                        if (response.data.status) {
                            // The server's code is handed on as the transaction token, and this
                            // screen closes so Back skips the password step.
                            ChangePhoneNumberActivity.start(mBaseContext, response.data.code);
                            finish();
                        } else {
                            //密码错误, 提示剩余次数
                            new DeviceUtils().showRemainTimes(mBaseContext, response.data.remainTimes);
                        }
                    }

                    @Override
                    public void onError(BaseBean error) {
                        // A failed request empties the field and shows a toast for the error.
                        inputViewPwd.clearResult();
                        CommonLoadingView.showErrorToast(error);
                    }
                });
    }

    @Override
    public void setData() {
    }
}
