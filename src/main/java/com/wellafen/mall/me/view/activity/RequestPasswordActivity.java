/*
 * Checks the logged-in user's phone by SMS code before the transaction password is set again.
 * initView picks the title from the type extra and fills the locked phone field. setListener
 * enables Next only when the code is six characters long. onClick asks SubmitPresenter to send a
 * TRADE_PWD code or to verify the entered one. The presenter answers through onSmsCodeSent, which
 * starts the countdown, and showVerifyResult, which moves on. Every request takes the phone from
 * UserManager, never from the field.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;
import com.wellafen.mall.widget.dialog.NormalHintDialog;

import app.presenter.SubmitPresenter;
import app.util4.CommonUtils;
import app.util4.StringUtils;
import app.util4.UserManager;

import view.SubmitView;
import watcher.SimpleTextWatcher;

/**
 * 找回/修改交易密码: an SMS code goes to the logged-in user's phone; once the server has checked
 * it, TransactionPwdActivity sets the new transaction password.
 */
public class RequestPasswordActivity extends BaseActivity implements SubmitView {

    /**
     * Opened from the payment password dialog's "forgot password".
     */
    public static final int TYPE_FORGET_PAY_PWD = 3;
    /**
     * Opened from the settings' "change transaction password".
     */
    public static final int TYPE_CHANGE_PAY_PWD = 4;

    /**
     * The SMS code type of the transaction password code.
     */
    private static final String CODE_TYPE = "TRADE_PWD";

    @BindView(R.id.et_phone)
    EditView etPhone;
    @BindView(R.id.et_vertification_code)
    EditText etVertificationCode;
    @BindView(R.id.tv_next)
    ClickEnabledTextView tvNext;
    @BindView(R.id.tv_send_code)
    SendCodeTextView tvSendCode;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title_tips)
    TextView tvTitleTips;

    /**
     * Created in initView and returned by initPresenters.
     */
    private SubmitPresenter presenter;

    /**
     * type: TYPE_FORGET_PAY_PWD or TYPE_CHANGE_PAY_PWD; it picks the title.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, RequestPasswordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_request_password);
        // A missing extra defaults to TYPE_CHANGE_PAY_PWD, and any value other than
        // TYPE_FORGET_PAY_PWD gives the change title: 3 gives 找回交易密码, while 4 or 7 give 修改交易密码.
        String title = getIntent().getIntExtra("type", TYPE_CHANGE_PAY_PWD) == TYPE_FORGET_PAY_PWD
                ? "找回交易密码" : "修改交易密码";
        baseLayout.setTitle(title);
        tvTitleText.setText(title);
        // Read here only for display; the requests below read the phone from UserManager again.
        String phone = UserManager.getInstance().getPhone();
        tvTitleTips.setText("验证码将发送至" + StringUtils.formatPhone(phone));
        // The code goes to the account's own number, shown masked and not editable.
        etPhone.setText(StringUtils.formatPhone(phone));
        etPhone.setEnabled(false);
        tvSendCode.setInitText("获取验证码", true);
        // The send button starts ready; the countdown begins only when the presenter reports the
        // code as sent.
        tvSendCode.setState(SendCodeTextView.State.READY);
        presenter = new SubmitPresenter(this);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setListener() {
        etVertificationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted after trimming, so " 123456 " enables Next and "12345"
                // disables it.
                tvNext.setClickEnabled(s.toString().trim().length() == 6);
            }
        });
    }

    @Override
    @OnClick({R.id.tv_next, R.id.tv_send_code, R.id.tv_unreceived})
    public void onClick(View view) {
        // The base class's click handling runs before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The keyboard is hidden before the send request starts.
                CommonUtils.hideKeyboard(mBaseContext);
                // The unmasked phone from UserManager is sent, not the masked text shown in
                // etPhone.
                presenter.refreshData(CODE_TYPE, UserManager.getInstance().getPhone());
                break;
            case R.id.tv_next:
                // While the button is disabled, a tap is ignored instead of sending a code of the
                // wrong length.
                if (tvNext.isClickEnabled()) {
                    // A passed check arrives in showVerifyResult.
                    presenter.requestAndShow(UserManager.getInstance().getPhone(), StringUtils.textOf(etVertificationCode));
                }
                break;
            case R.id.tv_unreceived: {
                // Only an information dialog; it sends nothing.
                NormalHintDialog dialog = new NormalHintDialog(mBaseContext,
                        "请确认手机号可正常接收短信、信号良好，短信未被拦截；如仍未收到，请在倒计时结束后重新获取。");
                dialog.setTitle("收不到验证码？");
                dialog.setConfirmStr("我知道了");
                dialog.showDialog();
            }
            break;
        }
    }

    @Override
    public void onSmsCodeSent() {
        // The countdown starts here, on the presenter's report that the code was sent, not on the
        // tap itself.
        tvSendCode.startCount(null);
    }

    /**
     * The code passed: the new password is set next, and this screen closes.
     */
    @Override
    public void showVerifyResult(String result) {
        // The phone from UserManager goes on to the screen that sets the new password.
        TransactionPwdActivity.start(mBaseContext, UserManager.getInstance().getPhone());
        finish();
    }

    @Override
    protected void onDestroy() {
        // The send button's countdown is stopped before the activity itself is torn down.
        tvSendCode.onDestory();
        super.onDestroy();
    }

    @Override
    public void setData() {
    }
}
