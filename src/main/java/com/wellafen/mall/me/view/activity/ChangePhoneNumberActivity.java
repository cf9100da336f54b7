/*
 * Collects a new phone number and its SMS code, then submits both with the token from the earlier
 * password check to change the account's number. Text watchers on the two fields keep the send
 * button and the finish button in step with the input. The presenter requests the code, and
 * onSmsCodeSent starts the countdown. On success the cached user's phone is rewritten and saved
 * before the screen closes.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;
import com.wellafen.mall.widget.dialog.NormalHintDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.presenter.ExtendedRefreshPresenter;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.StringUtils;
import app.util4.UserManager;

import view.ExtendedRefreshView;
import watcher.SimpleTextWatcher;

/**
 * 修改手机号: the second step, after TransactionInputActivity checked the transaction password.
 * The new number gets an SMS code; finishing sends number, code and the password check's token.
 */
public class ChangePhoneNumberActivity extends BaseActivity implements ExtendedRefreshView {

    /**
     * The SMS code type of the new number's code.
     */
    private static final String CODE_TYPE = "CHANGE_PHONE";

    @BindView(R.id.tv_send_code)
    SendCodeTextView tvSendCode;
    @BindView(R.id.et_phone_number)
    EditView etPhoneNumber;
    @BindView(R.id.et_send_code)
    EditView etSendCode;
    @BindView(R.id.tv_finish)
    ClickEnabledTextView tvFinish;
    @BindView(R.id.tv_unreceived)
    TextView tvUnreceived;

    /**
     * Built in initView and handed to the base class through initPresenters; refreshData with the
     * code type and the number is the send-code request, and onSmsCodeSent, from
     * ExtendedRefreshView, is where this screen reacts to a sent code.
     */
    private ExtendedRefreshPresenter presenter;
    /**
     * Read once from the "transactionToken" extra in initView; it is null if the screen was
     * started without it, and it goes to updatePhone unchanged.
     */
    private String transactionToken;

    /**
     * transactionToken is the code of the passed transaction password check.
     */
    public static void start(Activity activity, String transactionToken) {
        Intent intent = new Intent(activity, ChangePhoneNumberActivity.class);
        intent.putExtra("transactionToken", transactionToken);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone_number);
        baseLayout.setTitle("修改手机号");
        transactionToken = getIntent().getStringExtra("transactionToken");
        presenter = new ExtendedRefreshPresenter(this);
        tvSendCode.setInitText("获取验证码", true);
        // Sending waits for a valid number.
        tvSendCode.setEnabled(false);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setListener() {
        etPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A running countdown keeps the send button as it is.
                if (!tvSendCode.isCounting()) {
                    // Each change re-checks the trimmed text, so deleting one digit from a valid
                    // number sets UNREADY and disables sending again.
                    if (StringUtils.checkPhone(s.toString().trim(), false)) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setState(SendCodeTextView.State.READY);
                    } else {
                        tvSendCode.setState(SendCodeTextView.State.UNREADY);
                        tvSendCode.setEnabled(false);
                    }
                }
                // Runs on every number change, even during a countdown, because the finish button
                // depends on the number as well as the code.
                updateFinishEnabled();
            }
        });
        etSendCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateFinishEnabled();
            }
        });
    }

    /**
     * Finishing needs a valid number and a 6-digit code.
     */
    private void updateFinishEnabled() {
        // A valid number with a 5-digit code keeps finish disabled; the sixth digit enables it,
        // and a seventh disables it again.
        tvFinish.setClickEnabled(StringUtils.checkPhone(StringUtils.textOf(etPhoneNumber), false)
                && StringUtils.textOf(etSendCode).length() == 6);
    }

    @Override
    @OnClick({R.id.tv_send_code, R.id.tv_finish, R.id.tv_unreceived})
    public void onClick(View view) {
        // The base class sees the click first; the switch then handles the three ids bound by
        // @OnClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_send_code: {
                String phone = StringUtils.textOf(etPhoneNumber);
                // The number is validated again at send time, passing true instead of the
                // watcher's false; the keyboard is hidden and the code requested only when it
                // passes.
                if (StringUtils.checkPhone(phone, true)) {
                    CommonUtils.hideKeyboard(mBaseContext);
                    presenter.refreshData(CODE_TYPE, phone);
                }
            }
            break;
            case R.id.tv_finish: {
                // Submits only while updateFinishEnabled last allowed it, so incomplete input
                // never reaches changePhone.
                if (tvFinish.isClickEnabled()) {
                    changePhone(StringUtils.textOf(etPhoneNumber), StringUtils.textOf(etSendCode));
                }
            }
            break;
            case R.id.tv_unreceived: {
                NormalHintDialog dialog = new NormalHintDialog(mBaseContext,
                        "请确认手机号填写正确、信号良好，短信未被拦截；如仍未收到，请在倒计时结束后重新获取。");
                dialog.setTitle("收不到验证码？");
                dialog.setConfirmStr("我知道了");
                dialog.showDialog();
            }
            break;
        }
    }

    private void changePhone(final String phone, String smsCode) {
        // Sends number, code and transactionToken in one request; an error only shows a toast and
        // leaves the screen open for another try.
        MallApi.updatePhone(mBaseContext, phone, smsCode, transactionToken, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The stored user takes the new number, as saveIdPerson does for the person id.
                UserManager userManager = UserManager.getInstance();
                // The number stored is the one captured when finish was tapped, not the field's
                // text when the reply arrives; with no cached user the save is skipped, but the
                // toast and finish still run.
                if (userManager.userInfo != null) {
                    userManager.userInfo.phone = phone;
                    userManager.saveUser(userManager.userInfo, false);
                }
                Toaster.showLongToast("手机号修改成功");
                finish();
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void onSmsCodeSent() {
        // The countdown starts on this callback, not at the click.
        tvSendCode.startCount(null);
    }

    @Override
    protected void onDestroy() {
        // The send button's own teardown runs first, before the base class's onDestroy.
        tvSendCode.onDestory();
        super.onDestroy();
    }

    /**
     * Nothing loads on open; every request here starts from a click.
     */
    @Override
    public void setData() {
    }
}
