/*
 * Confirmation screen shown after a check succeeds. It reads the "phone" extra and shows one
 * sentence with the formatted phone between two fixed phrases, each part in its own colour.
 */
package com.wellafen.mall.me.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.widget.ClickEnabledTextView;

import app.util4.CommonUtils;
import app.util4.StringUtils;

public class CheckSuccessActivity extends BaseActivity {

  @BindView(R.id.tv_success_text) TextView tvSuccessText;
  @BindView(R.id.tv_shopping) ClickEnabledTextView tvShopping;

  @Override public void setData() {

  }

  @Override public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_check_success);
    baseLayout.setTitle("验证成功");
    // If the launching Intent carried no "phone" extra, this is null and is passed to formatPhone
    // as is.
    String phone = getIntent().getStringExtra("phone");
    CommonUtils.setPriceTextWithUnit(tvSuccessText,"恭喜您，", StringUtils.formatPhone(phone),"验证成功！",
        R.color.color_343434,R.color.title_color,R.color.color_343434);
    tvShopping.setBackgroundResource(R.drawable.selector_login);
  }
}
