/*
 * Runs the real-name form: the user enters name, ID card, bank card number and reserved phone,
 * requests an SMS code, and submits. AuthPresenter does the requests, and the AuthView methods
 * implemented here update the screen. validateForm gates submission and also caches bankPhone,
 * bankCategory and smsCode. showAuthAgreements fills selectedServices and agreeSelected, and
 * submitAuth turns them into the service flags it sends. onCreate must run initViews before
 * bindListeners, and the agreement prompt reuses one AuthNameDialog.
 */
package com.wellafen.mall.auth.name;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.app.agreement.view.AuthAgreementDialog;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.data.AgreementService;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.BankActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.model.bean.response.IdentityNameBean;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.SendCodeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import event.BankSelectedEvent;
import watcher.SimpleTextWatcher;

import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.EventBus;
import app.util4.StringUtils;
import app.util4.XLog;
import app.util4.SpanUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;

import auth.AuthPresenter;
import auth.AuthView;

public class AuthNameActivity extends BaseActivity implements AuthView {

    EditView nameInput; // 姓名
    EditView idCardInput; // 身份证号
    EditView bankPhoneInput;  // 银行卡预留手机号
    EditView smsCodeInput; // 短信验证码
    SendCodeTextView sendCodeButton; // 发送短信验证码
    TextView commitButton;  // 提交实名认证
    EditView bankNumberInput; // 银行卡号
    TextView bankNameView; // 银行名称
    ImageView bankIconView; // 显示/修改银行列表
    /**
     * Row for the optional service offer; it stays hidden unless showAuthAgreements builds at
     * least one service.
     */
    View serviceContainer;
    TextView serviceTitleView;
    /**
     * Shows whether the service offer is accepted through its enabled flag, which
     * setServiceSelected sets.
     */
    ImageView serviceSelectView;
    ImageView serviceQuestionView;
    CheckBox agreeCheckBox;
    TextView agreeTextView;
    TextView tipsTitleView;

    /**
     * Agreement prompt, created on first need and reused, so its button and cancel listeners are
     * attached only once.
     */
    private AuthNameDialog dialog;

    String authType; //授信类型
    String creditSource; // 授信来源
    boolean onlyRealName; // true：只需要实名认证
    /**
     * Last non-empty agreement list; its first entry supplies the text for both dialogs, whatever
     * its group. Null after an empty or null load.
     */
    List<AuthAgreementResponse> agreements;
    AuthPresenter presenter;
    /**
     * 银行卡类型
     */
    private String bankCategory = "";
    String bankPhone = ""; // 银行手机号
    String bankCardNo = ""; // 银行卡号
    String smsCode = ""; // 验证码
    /**
     * Whether the user accepts the service offer: reset on each agreement load, set from the last
     * KLBX child's isDefault, toggled by tapping the row, and fixed by the prompt's answer.
     */
    private boolean agreeSelected = false;
    /**
     * One entry per KLBX child protocol; submitAuth rewrites every isSelect from agreeSelected
     * just before sending.
     */
    ArrayList<AgreementService> selectedServices = new ArrayList<>();

    /**
     * Wires the inputs to presenter calls and to validateForm; it dereferences the views that
     * initViews assigns, so it must run after it.
     */
    private void bindListeners() {
        // 银行卡号输入框
        bankNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The lookup fires only at lengths 16, 18 or 19; typing a 19-digit number calls
                // loadBankName three times, at 16, 18 and 19 characters.
                int length = editable.length();
                if (length == 16
                        || length == 19
                        || length == 18) {
                    presenter.loadBankName(editable.toString());
                }
            }
        });
        // 银行预留手机号输入框
        bankPhoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // A valid phone re-enables the code button unless a countdown is running, so
                // typing cannot cut a countdown short; an invalid phone disables it.
                if (StringUtils.checkPhone(phone, false)) {
                    if (!sendCodeButton.isCounting()) {
                        // 控制获取短信验证码
                        sendCodeButton.setEnabled(true);
                    }
                    // 验证实名认证表单
                    validateForm(false);
                } else {
                    // 控制获取短信验证码
                    sendCodeButton.setEnabled(false);
                }
                // 验证实名认证表单
                validateForm(false);
            }
        });
        // 短信验证码
        smsCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A silent re-check whose result is discarded; its only effect is that
                // validateForm refreshes the cached fields it reaches.
                validateForm(false);
            }
        });
        // 修改银行卡类型
        bankIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bank list screen; bankNameView changes only in updateClickBank or
                // showBankName.
                BankActivity.start(mBaseContext);
            }
        });

        // 获取验证码
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number and phone are read from their inputs at the tap.
                CommonUtils.hideKeyboard(mBaseContext);
                bankCardNo = StringUtils.textOf(bankNumberInput);
                bankPhone = StringUtils.textOf(bankPhoneInput);
                // No form validation runs before this request; authType here is the intent value
                // or its AMFT fallback.
                presenter.submitRealNameBankCard(
                        nameInput.getText().toString(),
                        StringUtils.textOf(idCardInput),
                        bankCardNo, bankPhone, authType);
            }
        });
        // 提交实名认证
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when CommonUtils.isRepeatClick judges it a repeat for the commit
                // id.
                if (CommonUtils.isRepeatClick(R.id.tv_commit))
                    return;

                // validateForm(true) toasts the first failing field. If services exist and are not
                // yet accepted, the prompt asks once more and either button submits; otherwise
                // submission is direct.
                if (validateForm(true)) {
                    if (selectedServices.size() > 0
                            && !agreeSelected) {
                        showAgreementDialog();
                    } else {
                        submitAuth();
                    }
                }
            }
        });
        // The commit button's enabled state follows the agreement checkbox.
        agreeCheckBox.setOnCheckedChangeListener((button, b) ->
                onAgreeChanged(button, b));
    }

    private void initViews() {
        // authType falls back to AMFT when the extra is missing. That is always so for
        // startOnlyRealName, which never sets it.
        authType = getIntent().getStringExtra("authType");
        creditSource = getIntent().getStringExtra("creditSource");
        onlyRealName = getIntent().getBooleanExtra("onlyRealName", false);
        if (authType == null) {
            authType = "AMFT";
        }

        bankPhoneInput = findViewById(R.id.et_bank_phone);
        smsCodeInput = findViewById(R.id.et_send_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        commitButton = findViewById(R.id.tv_commit);
        bankNumberInput = findViewById(R.id.et_banknumber);
        bankNameView = findViewById(R.id.tv_bank_name);
        bankIconView = findViewById(R.id.iv_icon_bankinfo);
        nameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_idcard);

        serviceContainer = findViewById(R.id.container_service);
        serviceTitleView = findViewById(R.id.tv_service_title);
        serviceSelectView = findViewById(R.id.iv_service_select);
        serviceQuestionView = findViewById(R.id.iv_service_question);
        agreeCheckBox = findViewById(R.id.cb_read_agree);
        agreeTextView = findViewById(R.id.tv_read_agree);
        tipsTitleView = findViewById(R.id.tv_tips_title);

        // The service row stays hidden until showAuthAgreements decides otherwise.
        serviceContainer.setVisibility(View.GONE);

        sendCodeButton.setSendTextColor(false);
        sendCodeButton.setInitText("获取验证码", false);
        // LinkMovementMethod lets the ClickableSpans set in showAuthAgreements receive taps.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        serviceTitleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onAgreeChanged(CompoundButton button, boolean checked) {
        // Only the commit button follows the checkbox; agreeSelected for the services is a
        // separate flag.
        commitButton.setEnabled(checked);
    }

    /**
     * Re-reads phone and card number from the inputs, overwriting what validateForm or the code
     * button cached, then stamps every service with agreeSelected. Nothing is sent unless a user
     * is logged in.
     */
    private void submitAuth() {
        bankPhone = bankPhoneInput.getText().toString();
        bankCardNo = bankNumberInput.getText().toString();
        updateServiceSelection();
        if (UserManager.getInstance().isLogin()) {
            presenter.submitIdentity(bankCardNo,
                    idCardInput.getText().toString(),
                    nameInput.getText().toString(),
                    bankPhone, smsCodeInput.getText().toString(), authType, selectedServices, creditSource);
        }
    }

    private void setServiceSelected(boolean selected) {
        this.agreeSelected = selected;
        serviceSelectView.setEnabled(selected);
    }

    /**
     * Title and content come from the first agreement, and each falls back to 后台数据缺失 when null,
     * empty or missing.
     */
    private void showAgreementDialog() {
        String title = "后台数据缺失";
        String content = "后台数据缺失";
        if (agreements != null
                && agreements.size() > 0) {
            AuthAgreementResponse response = agreements.get(0);
            if (response != null) {
                if (!TextUtils.isEmpty(response.title)) {
                    title = response.title;
                }
                if (!TextUtils.isEmpty(response.content)) {
                    content = response.content;
                }
            }
        }
        if (dialog == null) {
            dialog = new AuthNameDialog(this);
            // The left button declines and the right accepts; both submit, then dismiss. The
            // parameter named dialog shadows the field, hence the qualified this.
            dialog.setClickListener(new AuthNameDialog.OnDialogButtonListener() {
                @Override
                public void onClickLeftButton(Dialog dialog) {
                    agreeSelected = false;
                    submitAuth();
                    AuthNameActivity.this.dialog.dismiss();
                }

                @Override
                public void onClickRightButton(Dialog dialog) {
                    agreeSelected = true;
                    submitAuth();
                    AuthNameActivity.this.dialog.dismiss();
                }
            });

            // Cancelling counts as declining and submits. The dialog's own back handling calls
            // dismiss(), not cancel(), so a back press does not reach this listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    agreeSelected = false;
                    submitAuth();
                    AuthNameActivity.this.dialog.dismiss();
                }
            });
        }

        // The title bar is shown without the close icon, so the user answers with a button, or
        // backs out without submitting.
        dialog.setTitleBar(true, false, title);
        dialog.setContent(content);
        dialog.setButtonTexts("放弃", "我要领取");
        dialog.show();
    }

    /**
     * Info-only dialog: a new instance on each call, with content from the first agreement and no
     * buttons.
     */
    private void showPrivilegeDialog() {
        String content = "后台数据缺失";
        if (agreements != null
                && agreements.size() > 0) {
            AuthAgreementResponse response = agreements.get(0);
            if (response != null
                    && !TextUtils.isEmpty(response.content)) {
                content = response.content;
            }
        }

        AuthNameDialog dialog = new AuthNameDialog(this);
        dialog.setTitleBar(true, false, "权益礼包说明");
        dialog.setContent(content);
        // Two nulls hide both buttons, leaving the back press as the way to close it.
        dialog.setButtonTexts(null, null);
        dialog.show();
    }

    @Override
    public void onRealNameSuccess(final BaseBean data) {
        // Reached after submitRealNameBankCard succeeds; starts the resend countdown.
        sendCodeButton.startCount(null);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Runs on the main thread because it sets a view; it needs the registerEventBus call in
     * initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateClickBank(BankSelectedEvent event) {
        XLog.debug("bankName--->" + event.bankName);
        bankNameView.setText(event.bankName);
    }

    @Override
    public void showIdentityName(IdentityNameBean bean) {
        // The bean is broadcast only when the screen was opened through startOnlyRealName with
        // true.
        if (onlyRealName){
            EventBus.post(bean);
        }
        if (!TextUtils.isEmpty(bean.idPerson)) {
            UserManager.getInstance().saveIdPerson(bean.idPerson);
        }
        // Refreshes the app's user, marks identity as done in the cache, then closes the screen.
        BaseApplication.getInstance().refreshUser();
        // 实名认证
        UserInfoCache.getInstance().setIdentity(true);
        finish();
    }

    @Override
    public void showBankName(BankNameBean bean) {
        // An empty name clears the label, so validateForm finds no bank.
        if (TextUtils.isEmpty(bean.bankName)) {
            // A null name also lands here, since TextUtils.isEmpty treats null as empty.
            bankNameView.setText("");
        } else {
            bankNameView.setText(bean.bankName);
        }
    }

    /**
     * 验证实名认证表单
     */
    public boolean validateForm(boolean showInvalidToast) {
        // 验证姓名
        if (!StringUtils.checkName(nameInput.getText().toString(), showInvalidToast)) {
            return false;
        }
        // 验证身份证
        if (!StringUtils.checkIdCard(idCardInput.getText().toString(), showInvalidToast)) {
            return false;
        }
        // 验证银行卡号
        if (StringUtils.isEmpty(bankNumberInput.getText().toString())) {
            if (showInvalidToast) {
                Toaster.showLongToast("请输入银行卡号！");
            }
            return false;
        }
        // Stores the trimmed phone for submitAuth. This is reached only when name, ID
        // card and card number pass.
        bankPhone = StringUtils.textOf(bankPhoneInput);
        // 验证银行卡类型
        bankCategory = bankNameView.getText().toString();
        if (StringUtils.isEmpty(bankCategory)) {
            if (showInvalidToast) {
                Toaster.showLongToast("请输入银行类别！");
            }
            return false;
        } else {
            // The label must consist of characters from U+4E00 to U+9FA5, the CJK ideograph block,
            // so any Latin letter, digit or space makes it fail.
            if (!bankCategory.matches("[\\u4e00-\\u9fa5]+$")) {
                if (showInvalidToast) {
                    Toaster.showLongToast("请输入正确的银行类别！");
                }
                return false;
            }
        }
        // 验证手机号
        if (!StringUtils.checkPhone(bankPhone, showInvalidToast)) {
            return false;
        }
        smsCode = StringUtils.textOf(smsCodeInput);
        // 验证验证码
        if (StringUtils.isEmpty(smsCode)) {
            if (showInvalidToast) {
                Toaster.showLongToast("请输入6位验证码！");
            }
            return false;
        } else {
            // Exactly six characters are required, and their kind is not checked; "12345" fails
            // with the same toast as an empty code.
            if (smsCode.length() != 6) {
                // 验证码不到6位
                if (showInvalidToast) {
                    Toaster.showLongToast("请输入6位验证码！");
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void showBankNameError(BaseBean response) {
    }

    @Override
    public void setData() {
    }

    /**
     * Writes "1" or "0" to every service from agreeSelected, so all services carry the same flag
     * whatever their defaults were.
     */
    private void updateServiceSelection() {
        for (AgreementService service : selectedServices) {
            if (agreeSelected) {
                service.isSelect = "1";
            } else {
                service.isSelect = "0";
            }
        }
    }

    /**
     * 显示认证相关协议
     */
    @Override
    public void showAuthAgreements(List<AuthAgreementResponse> agreements) {
        // Resets the selection state so that a repeated load does not duplicate services.
        selectedServices.clear();
        agreeSelected = false;

        if (agreements != null
                && agreements.size() > 0) {
            this.agreements = agreements;
            for (AuthAgreementResponse response : this.agreements) {
                // Only the REALNAME and KLBX groups are handled; entries in other groups are
                // skipped.
                if ("REALNAME".equals(response.group)) {
                    if (response.chiId != null && !response.chiId.isEmpty()) {
                        final AuthAgreementResponse agreement = response;
                        List<String> linkTextList = new ArrayList<>();
                        List<ClickableSpan> clickableSpanList = new ArrayList<>();

                        // One link covers all REALNAME children and opens them together in
                        // AuthAgreementDialog.
                        linkTextList.add("《网银在线代扣相关协议》");
                        clickableSpanList.add(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                AuthAgreementDialog dialog = new AuthAgreementDialog(mBaseContext, agreement.chiId);
                                dialog.show();
                            }
                        });

                        agreeTextView.setHighlightColor(getResources().getColor(R.color.transparent));
                        agreeTextView.setText(SpanUtils.linkify(
                                "已阅读并同意《网银在线代扣相关协议》",
                                linkTextList, clickableSpanList,
                                Color.parseColor("#D09E54")));
                    }
                } else if ("KLBX".equals(response.group)) {
                    // The KLBX banner fills the tips title even when the group has no children.
                    tipsTitleView.setText(response.banner);
                    if (response.chiId != null && !response.chiId.isEmpty()) {
                        StringBuilder linkText = new StringBuilder();
                        final AuthAgreementResponse agreement = response;
                        linkText.append("已阅读并同意《");
                        List<String> linkTextList = new ArrayList<>();
                        List<ClickableSpan> clickableSpanList = new ArrayList<>();
                        for (int i = 0; i < agreement.chiId.size(); i++) {
                            final AuthAgreementResponse.ChiId id = agreement.chiId.get(i);
                            // Overwritten on each pass, so the last child's isDefault wins:
                            // defaults of 1 then 0 give false.
                            agreeSelected = id.isDefault == 1;
                            AgreementService service = new AgreementService("1", String.valueOf(id.protocolId));
                            selectedServices.add(service);
                            String protocolElucidation = id.protocolElucidation;
                            // For two children this builds 已阅读并同意《A》及《B》, and each bracketed name
                            // becomes its own link.
                            if (i == agreement.chiId.size() - 1) {
                                linkText.append(protocolElucidation).append("》");
                            } else {
                                linkText.append(protocolElucidation).append("》及《");
                            }
                            linkTextList.add("《" + protocolElucidation + "》");
                            clickableSpanList.add(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The captured id binds each span to its own child's URL.
                                    CustomWebViewActivity.start(AuthNameActivity.this, id.protocolUrl, null);
                                }
                            });
                        }
                        serviceTitleView.setHighlightColor(getResources().getColor(R.color.transparent));
                        serviceTitleView.setText(SpanUtils.linkify(linkText.toString(),
                                linkTextList, clickableSpanList, Color.parseColor("#D09E54")));
                    }
                }
            }
        } else {
            this.agreements = null;
        }
        // The row appears only when KLBX children produced services; tapping the row toggles
        // acceptance, and the question icon opens the explanation.
        if (selectedServices.size() > 0) {
            setServiceSelected(agreeSelected);
            serviceQuestionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrivilegeDialog();
                }
            });
            serviceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setServiceSelected(!agreeSelected);
                }
            });
            serviceContainer.setVisibility(View.VISIBLE);
        } else {
            serviceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected Presenter[] initPresenters() {
        // The presenter is created once, and the agreement request starts before it is handed to
        // the base class.
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.loadAuthAgreements();
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the layout and registers for EventBus, which updateClickBank needs.
        setContentView(R.layout.activity_identity_name);
        baseLayout.setTitle("实名认证");
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindListeners uses the views that initViews finds, so this order must stay.
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    /**
     * 跳转认证页面
     */
    public static void startWithAuthType(Context context, String authType,
                                         String creditSource) {
        Intent intent = new Intent(context, AuthNameActivity.class);
        intent.putExtra("authType", authType);
        intent.putExtra("creditSource", creditSource);
        context.startActivity(intent);
    }

    /**
     * Sets no authType, so initViews falls back to AMFT; fromType goes into the intent as given.
     */
    public static void startOnlyRealName(Context context,
                                         boolean onlyRealName,
                                         String creditSource,
                                         String fromType) {
        Intent intent = new Intent(context, AuthNameActivity.class);
        intent.putExtra("onlyRealName", onlyRealName);
        intent.putExtra("creditSource", creditSource);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

}
