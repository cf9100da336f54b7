/*
 * On each broadcast, reads the current network type and stores it in AppSettings. A null or empty
 * result is skipped, so the last stored type stays in place.
 */
package com.wellafen.mall.index.view.activity;

import app.setting.AppSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util4.StringUtils;
import app.util4.SystemInfo;

/**
 * 网络切换的监听
 */

public class InternetTypeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String internetType = SystemInfo.getNetworkType();
        if(StringUtils.isNotEmpty(internetType)) {
            AppSettings.setInternetType(internetType);
        }
    }
}
