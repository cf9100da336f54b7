package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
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
import com.wellafen.mall.model.bean.response.BankAuthResponse;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.MallApi;

import app.util4.StringUtils;

import bank.BankRefreshEvent;
import event.BankSelectedEvent;
import watcher.SimpleTextWatcher;

/**
 * 添加银行卡 (1/2): holder name and card number of the real-name verified user, whose name and
 * ID card come from the server's bank authorization; the bank may be picked from the supported
 * banks. Next goes on to AddBankCardSecondActivity; this screen closes when the card is bound.
 */
public class AddBankCardFirstActivity extends BaseActivity {

    @BindView(R.id.tv_banklist)
    TextView tvBanklist;
    @BindView(R.id.et_username)
    EditView etUsername;
    @BindView(R.id.et_banknumber)
    EditView etBanknumber;
    @BindView(R.id.tv_next)
    ClickEnabledTextView tvNext;

    /**
     * The ID card of the verified user, from the bank authorization.
     */
    private String idCard = "";
    /**
     * The bank picked in BankActivity; empty lets the next step look it up by card number.
     */
    private String bankName = "";

    /**
     * A context that is not an Activity starts the screen in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddBankCardFirstActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bank_card_first);
        baseLayout.setTitle("添加银行卡");
        registerEventBus();
    }

    @Override
    public void setListener() {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tvNext.setClickEnabled(StringUtils.isNotEmpty(StringUtils.textOf(etUsername))
                        && StringUtils.checkCardNo(StringUtils.textOf(etBanknumber), false));
            }
        };
        etUsername.addTextChangedListener(watcher);
        etBanknumber.addTextChangedListener(watcher);
        tvBanklist.setOnClickListener(v -> BankActivity.start(mBaseContext));
    }

    @Override
    public void setData() {
        MallApi.getBankAuth(mBaseContext, new BaseRequestAgent.ResponseListener<BankAuthResponse>() {
            @Override
            public void onSuccess(BankAuthResponse response) {
                if (response == null || response.data == null) {
                    return;
                }
                idCard = StringUtils.formatName(response.data.ident);
                // A name the user has typed already stays.
                if (StringUtils.isEmpty(StringUtils.textOf(etUsername))) {
                    etUsername.setText(response.data.name);
                }
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_next && tvNext.isClickEnabled()) {
            String name = StringUtils.textOf(etUsername);
            String cardNo = StringUtils.textOf(etBanknumber);
            if (StringUtils.checkName(name, true) && StringUtils.checkCardNo(cardNo, true)) {
                AddBankCardSecondActivity.start(mBaseContext, name, idCard, cardNo, bankName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankSelected(BankSelectedEvent event) {
        bankName = event.bankName;
        tvBanklist.setText(event.bankName);
    }

    /**
     * Posted when the card has been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankCardBound(BankRefreshEvent event) {
        finish();
    }
}
