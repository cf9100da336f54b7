/*
 * Shows a fixed quota-activation screen whose only action opens the order list with flag "0". The
 * look-order button and the back key lead to the same place.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;

public class ActivateQuotaActivity extends BaseActivity {
    @Override
    public void setData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activate_quota);
        baseLayout.setTitle("激活额度");
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called, so the default back handling is replaced by opening
       // the order list.
       MyOrderActivity.launchWithFlag(this,"0");
    }

    @OnClick(R.id.btn_look_order)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_order:
               MyOrderActivity.launchWithFlag(this,"0");
                break;
        }
    }
}
