/*
 * Collects the bank name, reserved phone and SMS code for a card chosen in the first step and
 * binds it through AuthPresenter, with this activity as the AuthView that receives the results.
 * initView reads name, idCard and cardNo from the intent, then either fills in the bank name or
 * asks the presenter to look it up; setData loads the agreement text. Text watchers and the
 * checkbox recompute whether commit is enabled. Sending the code calls sendSmsCode, and
 * showBindResult starts the countdown. onSubmitSuccess posts BankRefreshEvent and finishes.
 */
package com.wellafen.mall.me.view.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;
import java.util.List;

import app.auth.AuthPresenter;
import app.auth.AuthView;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.EventBus;
import app.util4.SpanUtils;
import app.util4.StringUtils;

import bank.BankRefreshEvent;
import watcher.SimpleTextWatcher;

/**
 * 添加银行卡 (2/2): bank, reserved phone and SMS code for the card of the first step, and the
 * REALNAME agreements. Commit binds the card for product payment through AuthPresenter; then
 * BankRefreshEvent tells the cashier (and the first step) and the screen closes.
 */
public class AddBankCardSecondActivity extends BaseActivity implements AuthView {

    /**
     * AuthPresenter's payType for binding a card for product payment.
     */
    private static final int PAY_TYPE_PRODUCT = 1;

    @BindView(R.id.et_bank_name)
    EditView etBankName;
    @BindView(R.id.et_bank_phone)
    EditView etBankPhone;
    @BindView(R.id.et_send_code)
    EditView etSendCode;
    @BindView(R.id.ll_send_code)
    LinearLayout llSendCode;
    @BindView(R.id.tv_send_code)
    SendCodeTextView tvSendCode;
    @BindView(R.id.tv_commit)
    ClickEnabledTextView tvCommit;
    @BindView(R.id.cb_read_agree)
    CheckBox cbReadAgree;
    @BindView(R.id.tv_read_agree)
    TextView tvReadAgree;

    /**
     * Created in initView and returned by initPresenters, which holds null if it is called before
     * initView.
     */
    private AuthPresenter presenter;
    private String name;
    private String idCard;
    private String cardNo;

    /**
     * name, idCard and cardNo are the card of the first step; an empty bankName is looked up by
     * cardNo.
     */
    public static void start(Context context, String name, String idCard, String cardNo, String bankName) {
        Intent intent = new Intent(context, AddBankCardSecondActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idCard", idCard);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("bankName", bankName);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card_second);
        baseLayout.setTitle("添加银行卡");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        cardNo = getIntent().getStringExtra("cardNo");
        presenter = new AuthPresenter(this);
        tvSendCode.setInitText("获取验证码", true);
        // Sending waits for a valid phone number.
        tvSendCode.setEnabled(false);
        // LinkMovementMethod lets the agreement links receive taps.
        tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // Only used here: from this point the bank name lives in etBankName, whether passed in,
        // looked up or typed.
        String bankName = getIntent().getStringExtra("bankName");
        if (TextUtils.isEmpty(bankName)) {
            // The lookup result arrives through showBankName.
            presenter.loadBankName(cardNo);
        } else {
            etBankName.setText(bankName);
        }
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setListener() {
        etBankPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A running countdown keeps the send button as it is.
                if (!tvSendCode.isCounting()) {
                    // The check works on the trimmed text, so spaces around the number do not keep
                    // the button disabled.
                    if (StringUtils.checkPhone(s.toString().trim(), false)) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setState(SendCodeTextView.State.READY);
                    } else {
                        tvSendCode.setState(SendCodeTextView.State.UNREADY);
                        tvSendCode.setEnabled(false);
                    }
                }
                // This runs even during a countdown, because the phone also decides whether commit
                // is enabled.
                updateCommitEnabled();
            }
        });
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitEnabled();
            }
        };
        // One watcher serves both fields, since a change in either only needs the commit state
        // recomputed.
        etSendCode.addTextChangedListener(watcher);
        etBankName.addTextChangedListener(watcher);
        cbReadAgree.setOnCheckedChangeListener((buttonView, isChecked) -> updateCommitEnabled());
    }

    @Override
    public void setData() {
        presenter.loadAgreements();
    }

    /**
     * Commit needs the bank, a valid phone, a 6-digit code and the agreements accepted.
     */
    private void updateCommitEnabled() {
        // Example: with the bank filled in, a valid phone, the code "12345" (5 characters) and the
        // box checked, commit stays disabled; a sixth digit enables it.
        tvCommit.setClickEnabled(StringUtils.isNotEmpty(StringUtils.textOf(etBankName))
                && StringUtils.checkPhone(StringUtils.textOf(etBankPhone), false)
                && StringUtils.textOf(etSendCode).length() == 6
                && cbReadAgree.isChecked());
    }

    @Override
    @OnClick({R.id.tv_send_code, R.id.tv_commit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_send_code:
                CommonUtils.hideKeyboard(mBaseContext);
                // The phone is read again when tapped, so edits made after the button was enabled
                // are what get sent.
                presenter.sendSmsCode(name, idCard, cardNo, StringUtils.textOf(etBankPhone), PAY_TYPE_PRODUCT);
                break;
            case R.id.tv_commit:
                // The tap is ignored unless updateCommitEnabled last allowed it.
                if (tvCommit.isClickEnabled()) {
                    // Sends the card from the first step, with the phone as typed and
                    // PAY_TYPE_PRODUCT.
                    presenter.submitAuth(name, idCard, cardNo, StringUtils.textOf(etBankPhone), "", "",
                            PAY_TYPE_PRODUCT, null);
                }
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        Toaster.showLongToast("绑卡成功");
        // The first step subscribes to this event and finishes, so both screens close together.
        EventBus.post(new BankRefreshEvent());
        finish();
    }

    /**
     * Builds "已阅读并同意《A》及《B》" from the REALNAME group; each title opens its page.
     */
    @Override
    public void showAgreements(List<AuthAgreementResponse> list) {
        if (list == null) {
            return;
        }
        for (AuthAgreementResponse resp : list) {
            // Groups other than REALNAME, and groups without items, are skipped. If several
            // REALNAME groups arrive, each one overwrites the text, so the last one is shown.
            if (!"REALNAME".equals(resp.group) || resp.chiId == null || resp.chiId.isEmpty()) {
                continue;
            }
            StringBuilder sb = new StringBuilder("已阅读并同意");
            List<String> titles = new ArrayList<>();
            List<ClickableSpan> spans = new ArrayList<>();
            for (int i = 0; i < resp.chiId.size(); i++) {
                final AuthAgreementResponse.ChiId chi = resp.chiId.get(i);
                // The bracketed title is both appended to the sentence and passed to linkify as
                // the text to turn into a link.
                String title = "《" + chi.protocolElucidation + "》";
                // Example: two items A and B give "已阅读并同意《A》及《B》"; three items give "《A》及《B》及《C》".
                if (i > 0) {
                    sb.append("及");
                }
                sb.append(title);
                titles.add(title);
                spans.add(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Each span captures its own chi, so each title opens its own protocolUrl.
                        CustomWebViewActivity.start(AddBankCardSecondActivity.this, chi.protocolUrl, null);
                    }
                });
            }
            // A transparent highlight keeps a tapped link from showing a coloured background.
            tvReadAgree.setHighlightColor(getResources().getColor(R.color.transparent));
            tvReadAgree.setText(SpanUtils.linkify(sb.toString(), titles, spans, Color.parseColor("#D09E54")));
        }
    }

    @Override
    public void showError(BaseBean result) {
        // The bank name lookup failed; the user types the bank instead.
        CommonLoadingView.showErrorToast(result);
    }

    @Override
    public void showBindResult(BaseBean result) {
        // The code has been sent.
        tvSendCode.startCount(null);
    }

    @Override
    public void showBankName(BankNameBean bankName) {
        // A missing or empty name leaves the field for the user to type.
        if (bankName != null && !TextUtils.isEmpty(bankName.bankName)) {
            etBankName.setText(bankName.bankName);
        }
    }

    @Override
    protected void onDestroy() {
        // Gives the countdown widget its teardown call before the activity's own onDestroy.
        tvSendCode.onDestory();
        super.onDestroy();
    }
}
