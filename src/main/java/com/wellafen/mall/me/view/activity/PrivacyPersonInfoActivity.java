/*
 * Shows the user's account details read from UserInfoCache: the avatar, a masked account name and
 * the membership level. Its rows open the bank card list, the address manager or a download
 * dialog. ButterKnife fills the three view fields, and onViewClicked switches on the clicked id.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.widget.dialog.PrivacyPersonInfoDownloadDialog;

import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.UserInfoCache;

/**
 * 个人隐私中心-个人信息资料
 */
public class PrivacyPersonInfoActivity extends BaseActivity {

    /**
     * Filled by PrivacyPersonInfoActivity_ViewBinding; null after unbind.
     */
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPersonInfoActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_person_info);
        baseLayout.setTitle("个人账号资料");
        // With no cached picture the avatar load is skipped and the image view keeps what the
        // layout gives it.
        if (StringUtils.isNotEmpty(UserInfoCache.getInstance().getUserPic()))
            ImageLoader.loadPlaceholder(mBaseContext, UserInfoCache.getInstance().getUserPic(), R.drawable.ic_default_avatar, ivPersonHead);
        // The real name wins and the user name is the fallback; if both are empty the account
        // label is never set.
        String account = UserInfoCache.getInstance().getRealName();
        if (StringUtils.isEmpty(account)) {
            account = UserInfoCache.getInstance().getUserName();
        }
        if (StringUtils.isNotEmpty(account)) {
            // 掩码显示账号：11位时遮住第4到第7位，其余只保留首尾字符
            char[] tempChar = account.toCharArray();
            // For example "12345678901" becomes "123****8901".
            if (tempChar.length == 11) {
                for (int i = 3; i <= 6; i++)
                    tempChar[i] = '*';
            } else if (tempChar.length == 2) {
                // A two-character name keeps only its first character, so "ab" becomes "a*".
                tempChar[1] = '*';
            } else if (tempChar.length > 2) {
                // Other lengths keep the first and last characters, so "abcde" becomes "a***e"; a
                // single character passes through unmasked.
                for (int i = 1; i < tempChar.length - 1; i++) {
                    tempChar[i] = '*';

                }
            }
            tvLoginAccount.setText("登录账号：" + new String(tempChar));
        }
        // An empty VIP name shows the fixed ordinary-user label instead of a blank level.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getVipName())) {
            tvVipLevel.setText("会员身份：普通用户");
        } else {
            tvVipLevel.setText("会员身份：" + UserInfoCache.getInstance().getVipName());
        }
    }

    @Override
    public void setData() {

    }

    @OnClick({R.id.tv_bank_info, R.id.tv_address, R.id.btn_download_person_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_info://银行卡列表
                MyBankCardActivity.start(mBaseContext, false);
                break;
            case R.id.tv_address://地址
                AddressManageActivity.start(mBaseContext);
                break;
            case R.id.btn_download_person_info://下载个人信息
                // The dialog is built on the first tap and reused afterwards, so repeat taps show
                // the same instance.
                if (downloadDialog == null)
                    downloadDialog = new PrivacyPersonInfoDownloadDialog(mBaseContext);
                downloadDialog.show();
                break;
        }
    }

    private PrivacyPersonInfoDownloadDialog downloadDialog;
}
