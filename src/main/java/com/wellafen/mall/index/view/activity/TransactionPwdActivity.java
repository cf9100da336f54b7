/*
 * Walks the user through typing a six-digit numeric trade password twice and sends it to the
 * server once both entries match. The input widget's finish callback drives a two-step state held
 * in firstPassword: null means the first entry is awaited, and non-null means the confirmation is
 * awaited. A match hides the keyboard and calls submitPassword, which on success updates the
 * cached user and opens the result page. A mismatch or a server error returns to the first step.
 */
package com.wellafen.mall.index.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.widget.PassWordInputView;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.toast.Md5Util;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.UserManager;

/**
 * 设置交易密码：输入两次 6 位数字密码，一致后提交，成功后打开设置结果页。
 * The "phone" extra is the account the password is set for.
 */
public class TransactionPwdActivity extends BaseActivity {

    @BindView(R.id.tv_string)
    TextView tvString;
    @BindView(R.id.input_view_pwd)
    PassWordInputView inputViewPwd;

    private String phone;
    /**
     * The first entry (md5, lower case) while the user types it again; null on the first step.
     */
    private String firstPassword;

    /**
     * Puts the phone under the "phone" key that initView reads back.
     */
    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, TransactionPwdActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_pwd);
        baseLayout.setTitle("设置交易密码");
        // This is null when the activity is started without the extra, and it is then passed to
        // the server as null.
        phone = getIntent().getStringExtra("phone");
        // Limits the soft keyboard to digits for the password boxes.
        inputViewPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        showFirstStep();
    }

    private void showFirstStep() {
        // Clearing the stored first entry is what makes the next completed entry count as the
        // first one again.
        firstPassword = null;
        tvString.setText("请设置6位数字交易密码");
    }

    @Override
    public void setListener() {
        inputViewPwd.setInputCallBack(new PassWordInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // Only a full 6-digit entry counts; the password is sent as its md5, like the
                // password dialogs do.
                if (result.length() != 6) {
                    return;
                }
                // Both entries are compared as lower-case md5 strings, so the same six digits
                // always give equal strings.
                String encrypted = Md5Util.md5(result).toLowerCase();
                // Emptying the boxes after every full entry lets the user type the confirmation,
                // or a fresh first entry, into the same widget.
                inputViewPwd.clearResult();
                if (firstPassword == null) {
                    firstPassword = encrypted;
                    tvString.setText("请再次输入交易密码");
                } else if (firstPassword.equals(encrypted)) {
                    CommonUtils.hideSoftInput(inputViewPwd.getWindowToken(), mBaseContext);
                    submitPassword(encrypted);
                } else {
                    Toaster.showLongToast("两次输入的密码不一致，请重新设置");
                    showFirstStep();
                }
            }
        });
    }

    /**
     * On success the user is marked as having a trade password, so the callers stop sending them
     * here, and the result page opens.
     */
    private void submitPassword(String password) {
        MallApi.setTradePassword(mBaseContext, UserManager.getInstance().getToken(), phone, password,
                new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        UserManager userManager = UserManager.getInstance();
                        if (userManager.userInfo != null) {
                            userManager.userInfo.hasTradePassword = 1;
                            // Saving the cached user means later checks of hasTradePassword see 1
                            // without fetching the user again.
                            userManager.saveUser(userManager.userInfo, false);
                        }
                        SetPwdStatusActivity.start(mBaseContext);
                        finish();
                    }

                    @Override
                    public void onError(BaseBean error) {
                        CommonLoadingView.showErrorToast(error);
                        // Any failure sends the user back to choose the password again from the
                        // first entry.
                        showFirstStep();
                    }
                });
    }

    @Override
    public void setData() {

    }
}
