/*
 * Shows a static success page after a trade password is set, with nothing to load, and closes when
 * the back text is tapped.
 */
package com.wellafen.mall.index.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

/**
 * 交易密码设置成功页，点击返回关闭本页。
 */
public class SetPwdStatusActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so callers pass an Activity context.
        Intent intent = new Intent(context, SetPwdStatusActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pwd_status);
        baseLayout.setTitle("设置交易密码");
    }

    @Override
    public void setData() {

    }

    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        super.onClick(view);
        // Other ids are left to the base class's onClick.
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }
}
