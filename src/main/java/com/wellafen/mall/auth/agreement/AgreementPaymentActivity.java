/*
 * Screen that opens agreement payment for a bank card. The user enters the card number, the
 * reserved phone and an SMS code. The bank name is filled in from a card-number lookup or from a
 * bank picked elsewhere. AuthPresenter performs the lookup, sends the SMS, loads the agreement
 * texts and submits the request, and its results come back through showBankName, showBindResult,
 * showAgreements and onSubmitSuccess. The identity name and ident come from the BankAuthResponse
 * in the "data" extra, so sending a code or submitting needs that extra.
 */
package com.wellafen.mall.auth.agreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.auth.AuthPresenter;
import app.auth.AuthView;
import com.wellafen.app.data.BaseBean;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.XLog;
import app.util4.SpanUtils;
import app.util4.StringUtils;
import app.util4.UserManager;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.BankActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.BankAuthResponse;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import event.BankSelectedEvent;
import watcher.SimpleTextWatcher;

import org.greenrobot.eventbus.ThreadMode;

public class AgreementPaymentActivity extends BaseActivity implements AuthView {

    EditView phoneEdit;
    EditView codeEdit;
    SendCodeTextView sendCodeView;
    TextView commitView;
    EditView cardNumberEdit;
    TextView bankNameView;
    CheckBox agreeBox;
    TextView agreementText;

    /**
     * Cached. validateInput refreshes it from bankNameView on every call, and submitPayment
     * re-reads the view.
     */
    private String bankName = "";

    AuthPresenter presenter;
    /**
     * Passed in through the "data" extra by start; when it is absent, the send-code button starts
     * disabled.
     */
    BankAuthResponse bankAuth;
    /**
     * Last non-empty agreement list from showAgreements; it is set to null after an empty or null
     * result.
     */
    List<AuthAgreementResponse> agreements;

    /**
     * Snapshots of the inputs, refreshed from the views by validateInput, by the send-code click
     * and by submitPayment.
     */
    String bankPhone = "", cardNumber = "", smsCode = "";

    private void bindListeners() {

        cardNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Lengths 16, 18 and 19 trigger a bank-name lookup, whose answer arrives in
                // showBankName; other lengths leave the shown name untouched.
                if (s.length() == 16 ||
                        s.length() == 19 ||
                        s.length() == 18) {
                    presenter.loadBankName(s.toString());
                }
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A valid phone enables the send button only when no countdown is running and
                // bankAuth exists, and an invalid phone disables it. validateInput(false) is
                // called here only to refresh the cached fields; its result is discarded and it
                // shows no toasts.
                boolean isPhone = StringUtils.checkPhone(s.toString(),
                        false);
                if (isPhone) {
                    if (!sendCodeView.isCounting() && bankAuth != null)
                        sendCodeView.setEnabled(true);
                    validateInput(false);
                } else {
                    sendCodeView.setEnabled(false);
                }
                validateInput(false);
            }
        });
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateInput(false);
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(mBaseContext);
                cardNumber = StringUtils.textOf(cardNumberEdit);
                bankPhone = StringUtils.textOf(phoneEdit);
                // Sends bankAuth's name and ident with the typed card and phone, plus the "type"
                // extra (default 1); on success, showBindResult starts the countdown.
                presenter.sendSmsCode(
                        bankAuth.name,
                        bankAuth.ident, cardNumber, bankPhone,
                        getIntent().getIntExtra("type",
                                1));
            }
        });
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered by the commit view's id before the toast-showing
                // validation runs.
                if (CommonUtils.isRepeatClick(R.id.tv_commit)) return;
                if (validateInput(true))
                    submitPayment();
            }
        });

        // Ticking or unticking the agreement box enables or disables the commit button.
        agreeBox.setOnCheckedChangeListener(this::onAgreeChanged);

    }

    private void initViews() {
        bankAuth = (BankAuthResponse) getIntent().getSerializableExtra("data");
        phoneEdit = findViewById(R.id.et_bank_phone);
        codeEdit = findViewById(R.id.et_send_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        commitView = findViewById(R.id.tv_commit);
        cardNumberEdit = findViewById(R.id.et_banknumber);
        bankNameView = findViewById(R.id.tv_bank_name);
        agreeBox = findViewById(R.id.cb_read_agree);
        agreementText = findViewById(R.id.tv_read_agree);
        sendCodeView.setSendTextColor(false);
        sendCodeView.setInitText("获取验证码", false);

        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Prefilling here does not trigger the text watchers, because onCreate adds them in
        // bindListeners only after initViews returns.
        if (bankAuth != null) {
            cardNumberEdit.setText(bankAuth.bankNo);
            phoneEdit.setText(bankAuth.bankPhone);
            bankNameView.setText(bankAuth.bankName);
            sendCodeView.setEnabled(true);
        } else {
            sendCodeView.setEnabled(false);
        }

        // The right title text opens BankActivity; a bank chosen there reaches updateClickBank
        // when a BankSelectedEvent is posted.
        baseLayout.setRightTextWithListener(
                "支持银行",
                this::onBankSelect
        );
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        commitView.setEnabled(isChecked);
    }

    private void onBankSelect(View view) {
        BankActivity.start(mBaseContext);
    }

    @Override
    protected Presenter[] initPresenters() {
        // The presenter is created once, but each call also requests the agreements, which arrive
        // in showAgreements.
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.loadAgreements();
        return new Presenter[]{presenter};
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base class tears down.
        sendCodeView.onDestory();
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement_payment);
        baseLayout.setTitle("开通协议支付");
        baseLayout.setBackClickListener(this::onBackClick);
        baseLayout.setRightTextSize(13f);
        // Registers with EventBus so that updateClickBank receives BankSelectedEvent.
        registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void submitPayment() {
        bankPhone = phoneEdit.getText().toString();
        cardNumber = cardNumberEdit.getText().toString();
        bankName = bankNameView.getText().toString();
        // When the user is not logged in, nothing is submitted and no message is shown here;
        // productType is null if start was given none.
        if (UserManager.getInstance().isLogin()) {
            presenter.openPayment(
                    cardNumber,
                    bankAuth.ident,
                    bankAuth.name,
                    bankPhone,
                    codeEdit.getText().toString(),
                    bankName,
                    getIntent().getIntExtra("type", 1),
                    getIntent().getStringExtra("productType")
            );
        }
    }

    /**
     * Opens the screen; the three extras it sets are the ones read back by initViews, the
     * send-code click and submitPayment.
     */
    public static void start(Context context,
                             BankAuthResponse data,
                             int type,
                             String productType) {
        Intent intent = new Intent(context, AgreementPaymentActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }

    @Override
    public void showBindResult(BaseBean data) {
        // The SMS request succeeded, so the resend countdown starts.
        sendCodeView.startCount(null);
    }

    public boolean validateInput(boolean showToast) {
        if (StringUtils.isEmpty(cardNumberEdit.getText().toString())) {
            if (showToast)
                Toaster.showLongToast("请输入银行卡号！");
            return false;
        }
        bankPhone = StringUtils.textOf(phoneEdit);
        bankName = bankNameView.getText().toString();
        if (StringUtils.isEmpty(bankName)) {
            if (showToast)
                Toaster.showLongToast("请输入银行类别！");
            return false;
        }
        if (!bankName.matches("[\\u4e00-\\u9fa5]+$")) {
            if (showToast)
                Toaster.showLongToast("请输入正确的银行类别！");
            return false;
        }
        if (!StringUtils.checkPhone(bankPhone,
                showToast))
            return false;
        smsCode = StringUtils.textOf(codeEdit);
        if (StringUtils.isEmpty(smsCode)) {
            if (showToast)
                Toaster.showLongToast("请输入6位验证码！");
            return false;
        }
        if (smsCode.length() != 6) {
            if (showToast)
                Toaster.showLongToast("请输入6位验证码！");
            return false;
        }
        return true;
    }

    @Override
    public void showError(BaseBean response) {

    }

    @Override
    public void setData() {

    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void showAgreements(List<AuthAgreementResponse> response) {

        // Only REALNAME groups with children build text. For children A and B, the text is the
        // prefix followed by 《A》及《B》, with each bracketed title linked to that child's
        // protocolUrl. With several REALNAME groups, the last one's text stays, since each group
        // overwrites agreementText.
        if (response != null && response.size() > 0) {
            this.agreements = response;
            for (AuthAgreementResponse resp : response) {
                if ("REALNAME".equals(resp.group)) {
                    if (resp.chiId == null || resp.chiId.isEmpty())
                        continue;
                    StringBuilder sb = new StringBuilder();
                    sb.append("已阅读并同意《");
                    List<String> strings = new ArrayList<>();
                    List<ClickableSpan> spans = new ArrayList<>();
                    for (int i = 0;
                         i < resp.chiId.size();
                            i++
                    ) {
                        AuthAgreementResponse.ChiId chi = resp.chiId.get(i);
                        String show = chi.protocolElucidation;
                        if (i == (resp.chiId.size() - 1)) {
                            sb.append(show).append("》");
                        } else {
                            sb.append(show).append("》及《");
                        }
                        // The bracketed titles go to SpanUtils.linkify alongside one span each, in
                        // the same order.
                        strings.add("《" + show + "》");
                        spans.add(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                CustomWebViewActivity.start(AgreementPaymentActivity.this,
                                        chi.protocolUrl,
                                        null);
                            }
                        });
                    }
                    // A transparent highlight keeps a tapped link from flashing a background
                    // colour.
                    agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
                    agreementText.setText(SpanUtils.linkify(sb.toString(),
                            strings,
                            spans,
                            Color.parseColor("#D09E54")));
                }
            }


        } else {
            this.agreements = null;
        }
    }

    /**
     * Runs on the main thread because it writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateClickBank(BankSelectedEvent event) {
        XLog.debug("bankName--->" + event.bankName);
        bankNameView.setText(event.bankName);
    }

    @Override
    public void showBankName(BankNameBean data) {
        // An empty name clears the field, which validateInput then rejects.
        if (TextUtils.isEmpty(data.bankName)) {
            bankNameView.setText("");
        } else {
            bankNameView.setText(data.bankName);
        }
    }
}
