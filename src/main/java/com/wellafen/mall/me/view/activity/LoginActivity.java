package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

import java.util.ArrayList;
import java.util.List;

import app.login.OneKeyLoginHelper;
import app.presenter.AgreementPresenter;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.SpanUtils;
import app.util4.StringUtils;

import kotlin.Unit;

import view.AgreementView;
import watcher.SimpleTextWatcher;

/**
 * 登录: mobile number with an SMS code (the default) or with the password, once the "RE"
 * agreements are accepted. OneKeyLoginHelper sends the code and logs in, and closes this screen
 * when the login succeeds. Unless forceLogin, the one-key login is offered as well.
 */
public class LoginActivity extends BaseActivity implements AgreementView {

    /**
     * OneKeyLoginHelper's type of the login by number and code or password.
     */
    private static final int TYPE_LOGIN = 0;
    /**
     * The SMS code type of the login code.
     */
    private static final String CODE_TYPE = "LOGIN";

    @BindView(R.id.et_account)
    EditView etAccount;
    @BindView(R.id.et_pwd)
    EditView etPwd;
    @BindView(R.id.et_vertification_code)
    EditView etVertificationCode;
    @BindView(R.id.tv_forget_account)
    TextView tvForgetAccount;
    @BindView(R.id.iv_delete_account)
    ImageView ivDeleteAccount;
    @BindView(R.id.iv_delete_pwd)
    ImageView ivDeletePwd;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_login)
    ClickEnabledTextView tvLogin;
    @BindView(R.id.tv_login_verification)
    SendCodeTextView tvLoginVerification;
    @BindView(R.id.tv_login_code)
    TextView tvCodeLogin;
    @BindView(R.id.container_other_login)
    View containerOtherLogin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_login_onekey)
    View oneKeyLoginView;
    @BindView(R.id.tv_black_title)
    TextView tvBlackTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_send_code_title)
    TextView tvSendCodeTitle;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    private AgreementPresenter presenter;
    /**
     * OneKeyLoginHelper's login type, passed on to its login.
     */
    private int type;
    /**
     * true: login by SMS code; false: login by password.
     */
    private boolean codeLogin = true;

    /**
     * Opens the login by number after the one-key login failed or is not available.
     */
    public static void launch(Activity activity) {
        launchWithType(activity, TYPE_LOGIN, true);
    }

    /**
     * type is OneKeyLoginHelper's login type; forceLogin leaves the one-key login out (it is off,
     * or the privacy policy is not accepted). A context that is not an Activity starts the screen
     * in a new task.
     */
    public static void launchWithType(Context context, int type, boolean forceLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("forceLogin", forceLogin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // The screen has its own back button.
        baseLayout.setTitleBarVisible(false, true);
        type = getIntent().getIntExtra("type", TYPE_LOGIN);
        containerOtherLogin.setVisibility(getIntent().getBooleanExtra("forceLogin", true) ? View.GONE : View.VISIBLE);
        tvLoginVerification.setInitText("获取验证码", true);
        // Sending waits for a valid number.
        tvLoginVerification.setEnabled(false);
        // LinkMovementMethod lets the agreement links receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        presenter = new AgreementPresenter(this);
        showLoginMode();
    }

    /**
     * The screen is singleTop: a failed one-key login started from here opens it again with
     * forceLogin, which then hides the one-key login.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        type = intent.getIntExtra("type", TYPE_LOGIN);
        containerOtherLogin.setVisibility(intent.getBooleanExtra("forceLogin", true) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setData() {
        presenter.loadAgreement();
    }

    @Override
    public void setListener() {
        etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                ivDeleteAccount.setVisibility(phone.isEmpty() ? View.GONE : View.VISIBLE);
                // A running countdown keeps the send button as it is.
                if (!tvLoginVerification.isCounting()) {
                    if (StringUtils.checkPhone(phone, false)) {
                        tvLoginVerification.setEnabled(true);
                        tvLoginVerification.setState(SendCodeTextView.State.READY);
                    } else {
                        tvLoginVerification.setState(SendCodeTextView.State.UNREADY);
                        tvLoginVerification.setEnabled(false);
                    }
                }
                updateLoginEnabled();
            }
        });
        etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ivDeletePwd.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                updateLoginEnabled();
            }
        });
        etVertificationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginEnabled();
            }
        });
    }

    /**
     * Shows the code fields or the password fields.
     */
    private void showLoginMode() {
        tvBlackTitle.setText(codeLogin ? "验证码登录" : "密码登录");
        tvSubTitle.setText(codeLogin ? "验证码将以短信发送至您的手机" : "请输入手机号和登录密码");
        tvCodeLogin.setText(codeLogin ? "密码登录" : "验证码登录");
        int codeVisibility = codeLogin ? View.VISIBLE : View.GONE;
        int pwdVisibility = codeLogin ? View.GONE : View.VISIBLE;
        tvSendCodeTitle.setVisibility(codeVisibility);
        etVertificationCode.setVisibility(codeVisibility);
        tvLoginVerification.setVisibility(codeVisibility);
        etPwd.setVisibility(pwdVisibility);
        tvForgetAccount.setVisibility(pwdVisibility);
        ivDeletePwd.setVisibility(codeLogin || etPwd.length() == 0 ? View.GONE : View.VISIBLE);
        updateLoginEnabled();
    }

    /**
     * Login needs a valid number and a 6-digit code, or a password.
     */
    private void updateLoginEnabled() {
        boolean secretReady = codeLogin ? StringUtils.textOf(etVertificationCode).length() == 6
                : etPwd.length() > 0;
        tvLogin.setClickEnabled(StringUtils.checkPhone(StringUtils.textOf(etAccount), false) && secretReady);
    }

    @Override
    @OnClick({R.id.tv_forget_account, R.id.iv_delete_account, R.id.iv_delete_pwd, R.id.tv_login,
            R.id.tv_login_verification, R.id.tv_login_code, R.id.tv_login_onekey, R.id.ic_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_forget_account:
                // A forgotten password: log in by SMS code instead.
                codeLogin = true;
                showLoginMode();
                break;
            case R.id.iv_delete_account:
                etAccount.setText("");
                break;
            case R.id.iv_delete_pwd:
                etPwd.setText("");
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_verification: {
                String phone = StringUtils.textOf(etAccount);
                if (StringUtils.checkPhone(phone, true)) {
                    OneKeyLoginHelper.Companion.getInstance().requestSmsCode(this, phone, CODE_TYPE, () -> {
                        tvLoginVerification.startCount(null);
                        return Unit.INSTANCE;
                    });
                }
            }
            break;
            case R.id.tv_login_code:
                codeLogin = !codeLogin;
                showLoginMode();
                break;
            case R.id.tv_login_onekey:
                OneKeyLoginHelper.Companion.getInstance().fetchAuthAgreements(this, null);
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    /**
     * The code, or the password, goes as the login's password (OneKeyLoginHelper's login by
     * number sends that one).
     */
    private void login() {
        if (!tvLogin.isClickEnabled()) {
            return;
        }
        if (!cbAgreement.isChecked()) {
            Toaster.showShortToast("请先阅读并同意相关协议");
            return;
        }
        CommonUtils.hideKeyboard(this);
        String phone = StringUtils.textOf(etAccount);
        String code = codeLogin ? StringUtils.textOf(etVertificationCode) : null;
        String password = codeLogin ? code : etPwd.getText().toString();
        OneKeyLoginHelper.Companion.getInstance().startLogin(this, type, phone, password, code, null, null, "");
    }

    /**
     * Builds "我已阅读并同意《A》和《B》" from the "RE" agreements; each title opens its page.
     */
    @Override
    public void showAgreements(List<AuthAgreementResponse> agreements) {
        StringBuilder sb = new StringBuilder("我已阅读并同意");
        List<String> titles = new ArrayList<>();
        List<ClickableSpan> spans = new ArrayList<>();
        for (AuthAgreementResponse agreement : agreements) {
            if (!"RE".equals(agreement.group) || agreement.chiId == null) {
                continue;
            }
            for (final AuthAgreementResponse.ChiId chi : agreement.chiId) {
                String title = "《" + chi.protocolElucidation + "》";
                if (!titles.isEmpty()) {
                    sb.append("和");
                }
                sb.append(title);
                titles.add(title);
                spans.add(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CustomWebViewActivity.start(LoginActivity.this, chi.protocolUrl, null);
                    }
                });
            }
        }
        if (titles.isEmpty()) {
            return;
        }
        tvAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
        tvAgreement.setText(SpanUtils.linkify(sb.toString(), titles, spans, Color.parseColor("#D09E54")));
    }

    @Override
    protected void onDestroy() {
        tvLoginVerification.onDestory();
        super.onDestroy();
    }
}
