/*
 * Builds the privacy center screen, a menu whose six tappable rows each open another screen.
 * PrivacyCenterActivity_ViewBinding routes every row's click to onViewClicked, which switches on
 * the view id. The personal-information and account-cancellation rows go through
 * UserManager.requireLogin with a private opener as callback. Three agreement rows open
 * CustomWebViewActivity by agreement key, and the filings row goes straight to FilingsActivity.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

import app.util4.UserManager;
import app.network.AgreementConfig;

/**
 * 隐私中心
 */
public class PrivacyCenterActivity extends BaseActivity {

    /**
     * Launches from the caller activity with a plain explicit intent carrying no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyCenterActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_center);
        baseLayout.setTitle("隐私中心");
    }

    /**
     * Each id here must also be wired in the binding class and have a case below; an id missing
     * from either never reaches its target.
     */
    @OnClick({R.id.tv_privacy_info_manager, R.id.tv_privacy_policy, R.id.tv_personal_information_collection_list, R.id.tv_sdk_list, R.id.tv_account_cancellation,R.id.tv_filings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_info_manager://个人隐私信息管理
                // Passes a method reference instead of opening the screen directly, so when the
                // screen opens is left to requireLogin.
                UserManager.getInstance().requireLogin(mBaseContext, this::openPrivacyInfoManager);
                break;
            case R.id.tv_privacy_policy://隐私政策
                // The three document rows share one web screen and differ only in the agreement
                // key; the third argument is an empty string in each.
                CustomWebViewActivity.start(mBaseContext, AgreementConfig.AgreementKeys.PRIVACY_POLICY, "");
                break;
            case R.id.tv_personal_information_collection_list://个人信息收集清单
                CustomWebViewActivity.start(mBaseContext, AgreementConfig.AgreementKeys.PERSONAL_INFO_COLLECTION, "");
                break;
            case R.id.tv_sdk_list://SDK列表
                CustomWebViewActivity.start(mBaseContext, AgreementConfig.AgreementKeys.SDK_LIST, "");
                break;
            case R.id.tv_account_cancellation://注销账号
                UserManager.getInstance().requireLogin(mBaseContext, this::openCancelAccount);
                break;
            case R.id.tv_filings:
                FilingsActivity.Companion.start(mBaseContext);
                break;
        }
    }

    @Override
    public void setData() {

    }

    private void openPrivacyInfoManager() {
        PrivacyInfoManagerActivity.start(mBaseContext);
    }

    private void openCancelAccount() {
        CancelAccountActivity.start(mBaseContext);
    }
}
