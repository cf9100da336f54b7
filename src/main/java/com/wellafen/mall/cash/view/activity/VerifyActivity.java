/*
 * Drives the SMS step of a payment through CheckoutPresenter: on opening it asks for a pay code,
 * starts the send button's countdown when onPaySmsCodeSent is called, and submits the payment with
 * the code once the split input reports it is full. The "args" bundle feeds both calls and gains
 * the card id from the extras when it lacks one. The send button resends only while no countdown
 * runs, and the "not received" link opens one reused notice dialog. onDestroy notifies the send
 * button before the base teardown.
 */
package com.wellafen.mall.cash.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.widget.PassWordInputView;
import com.wellafen.mall.widget.SendCodeTextView02;
import com.wellafen.mall.widget.SplitEditTextView;
import com.wellafen.mall.widget.dialog.ConfirmDialog;

import app.payment.PaymentUtils;
import app.presenter.CheckoutPresenter;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.StringUtils;
import app.util4.UserManager;
import checkout.pay.CheckoutBasePresenter;
import view.CheckoutView;

/**
 * 支付短信验证：发送支付验证码，输入 6 位验证码后确认支付。
 * Extras: "args" (the pay bundle: order number, pay channel, down payment, bank card), "mode"
 * (1 other pay types, 2 bank card, 3 wallet; CheckoutPresenter takes it as its action), "cardId"
 * and "cardNo" (the card paid with, 0 and "" for none).
 */
public class VerifyActivity extends CheckoutBasePresenter implements CheckoutView {

    @BindView(R.id.tv_send_code)
    SendCodeTextView02 tvSendCode;
    @BindView(R.id.input_view_pwd)
    SplitEditTextView inputViewPwd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_unreceived)
    TextView tvUnreceived;

    /**
     * Created in initView and also handed out by initPresenters.
     */
    private CheckoutPresenter presenter;
    private Bundle args;
    private int mode;
    private String phone;
    private ConfirmDialog unreceivedDialog;

    public static void start(Activity activity, Bundle args, int mode, int cardId, String cardNo) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("args", args);
        intent.putExtra("mode", mode);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardNo", cardNo);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify);
        baseLayout.setTitle("短信验证");
        presenter = new CheckoutPresenter(this);

        args = getIntent().getBundleExtra("args");
        // A missing bundle becomes an empty one, so the args.getString and args.getInt calls below
        // read null or defaults instead of throwing.
        if (args == null) {
            args = new Bundle();
        }
        // Falls back to 1 when the caller put no mode.
        mode = getIntent().getIntExtra("mode", 1);
        // 0 means no card; a card id already in the bundle is kept over this one.
        int cardId = getIntent().getIntExtra("cardId", 0);
        // The bank card requests read the card from the bundle.
        if (cardId != 0 && !args.containsKey(PaymentUtils.BankCardExtras.bankCardId)) {
            args.putInt(PaymentUtils.BankCardExtras.bankCardId, cardId);
        }
        // Used both for the hint text and as the number sendCode passes to the presenter.
        phone = UserManager.getInstance().getPhone();

        String cardNo = getIntent().getStringExtra("cardNo");
        // Only the last four characters are shown, e.g. "62220001234" gives "1234"; a null, empty
        // or shorter card number falls back to the masked phone.
        if (StringUtils.isNotEmpty(cardNo) && cardNo.length() >= 4) {
            tvPhone.setText("请输入尾号" + cardNo.substring(cardNo.length() - 4) + "的卡预留手机号收到的验证码");
        } else {
            tvPhone.setText("验证码将发送至 " + StringUtils.formatPhone(phone));
        }
        // The button starts ready; its countdown begins only in onPaySmsCodeSent.
        tvSendCode.setInitText("获取验证码", false);
        tvSendCode.setEnabled(true);
        tvSendCode.setState(SendCodeTextView02.State.READY);
        // Digits-only keyboard for the code.
        inputViewPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setListener() {
        super.setListener();
        inputViewPwd.setInputCallBack(new PassWordInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // The keyboard is hidden before the payment is submitted.
                CommonUtils.hideSoftInput(inputViewPwd.getWindowToken(), mBaseContext);
                // The code was sent through the pay channel (paySendSms 1); the send call gives no
                // sequence id back.
                presenter.submitPayment(result, "", args, mode, 1,
                        args.getString(PaymentUtils.BankCardExtras.needSendSmsWithBank));
            }
        });
    }

    /**
     * The first code goes out as the page opens.
     */
    @Override
    public void setData() {
        sendCode();
    }

    private void sendCode() {
        // Order number, phone, mode and the whole bundle go to the presenter; no countdown starts
        // here.
        presenter.queryOrderState(args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo), phone, mode, args);
    }

    @Override
    public void onPaySmsCodeSent() {
        Toaster.showLongToast("验证码已发送");
        // The countdown runs from here, and while it runs the send button's clicks are ignored.
        tvSendCode.startCount(null);
    }

    @Override
    @OnClick({R.id.tv_send_code, R.id.tv_unreceived})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_send_code:
                // A tap during the countdown does nothing, so a second code cannot be requested
                // early.
                if (!tvSendCode.isCounting()) {
                    sendCode();
                }
                break;
            case R.id.tv_unreceived:
                // Built on the first tap and kept, so later taps show the same dialog.
                if (unreceivedDialog == null) {
                    unreceivedDialog = new ConfirmDialog(mBaseContext);
                    unreceivedDialog.setContent("请确认手机号是否正确、信号是否良好，60秒后可重新获取验证码");
                    // Without a listener the button just closes the dialog.
                    unreceivedDialog.hideCancelButton();
                }
                unreceivedDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The send button is told the page is going before the base class tears down.
        tvSendCode.onDestory();
        super.onDestroy();
    }
}
