package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

import app.util4.CommonUtils;

/**
 * 客服电话: shows the customer service number; the call button opens the dialer with it filled in.
 */
public class CustomerServicePhoneActivity extends BaseActivity {

    /**
     * The customer service number, the one the Me tab dials.
     */
    private static final String SERVICE_PHONE = "400-000-0000";

    private TextView tvServicePhone;
    private TextView tvCallPhone;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CustomerServicePhoneActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service_phone);
        baseLayout.setTitle("客服电话");
        tvServicePhone = findViewById(R.id.tv_service_phone);
        tvCallPhone = findViewById(R.id.tv_call_phone);
        tvServicePhone.setText(SERVICE_PHONE);
    }

    @Override
    public void setListener() {
        tvCallPhone.setOnClickListener(v -> CommonUtils.dialPhone(mBaseContext, SERVICE_PHONE));
    }

    @Override
    public void setData() {
    }
}
