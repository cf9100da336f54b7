package com.wellafen.mall.me.view.fragment;

import app.setting.AppSettings;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.me.view.activity.AccountManagementActivity;
import com.wellafen.mall.model.bean.response.NotifyRecommendSwitchResponse;

/**
 * Callback for the notification switch request made before opening account management.
 *
 * <p>On success: marks the notify-sync flag complete, stores the notification switches
 * and navigates to {@link AccountManagementActivity}.
 * On error: navigates to {@link AccountManagementActivity} without updating flags.
 */
class AccountManagementCallback implements BaseRequestAgent.ResponseListener<NotifyRecommendSwitchResponse> {
    final MainMeFragment fragment;

    AccountManagementCallback(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NotifyRecommendSwitchResponse response) {
        // Setting the flag means later settings clicks skip this request.
        AppSettings.setSyncRecommendNotify(true);
        // A value of 0 stores the switch as on; any other value stores it as off.
        AppSettings.setNotificationSwitch(response.data.pushNotify == 0);
        AppSettings.setGoodsRecommendSwitch(response.data.individuationNotify == 0);
        AccountManagementActivity.start(fragment.mBaseContext);
    }

    @Override
    public void onError(BaseBean error) {
        // The page still opens on error. The sync flag stays unset, so the next click fetches
        // again.
        AccountManagementActivity.start(fragment.mBaseContext);
    }
}
