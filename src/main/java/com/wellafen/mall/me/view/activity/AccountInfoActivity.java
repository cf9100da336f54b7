/*
 * Personal-info screen: start launches it from any Activity with an explicit Intent, initView
 * inflates activity_account_info and sets the title on baseLayout, and setData does nothing. The
 * llAccountIcon field is filled by its binding from ll_account_info.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.ll_account_info)
    LinearLayout llAccountIcon;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_info);
        baseLayout.setTitle("个人信息");
    }

    @Override
    public void setData() {

    }

}
