/*
 * Shows the personal privacy information menu, where two rows open the order list or the account
 * details screen. Clicks reach onViewClicked through PrivacyInfoManagerActivity_ViewBinding, and
 * onViewClicked switches on the view id.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

/**
 * 个人隐私信息管理
 */
public class PrivacyInfoManagerActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyInfoManagerActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_info_manager);
        baseLayout.setTitle("个人隐私信息管理");
    }

    @OnClick({R.id.tv_order_record, R.id.tv_person_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_record:
                // The order list opens through launchWithFlag with the flag "0" passed as it
                // stands.
                MyOrderActivity.launchWithFlag(mBaseContext, "0");
                break;
            case R.id.tv_person_info:
                PrivacyPersonInfoActivity.start(mBaseContext);
                break;
        }
    }

    @Override
    public void setData() {

    }
}
