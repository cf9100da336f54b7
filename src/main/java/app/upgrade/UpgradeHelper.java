/*
 * Runs the app-upgrade check through MallApi and decides whether to show the update prompt. It
 * records in AppSettings whether an update is needed and when an optional prompt was last shown.
 * The AppUpdater from the latest successful check is kept so that dismissDialog can call
 * retryUpdate on it; before any success, dismissDialog does nothing.
 */
package app.upgrade;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.ApkUgradeResponse;

import java.util.Date;

import api.MallApi;
import app.setting.AppSettings;
import app.util4.AppUpdater;
import app.util4.DateUtil;

public class UpgradeHelper {

    AppUpdater updateDialog = null; //软件更新对话框

    /**
     * 检查软件是否有新版本
     */
    public void checkUpdate(Activity mContext) {
        // Errors are ignored, which leaves the need-update setting as it was.
        MallApi.checkAppUpgrade(null, new BaseRequestAgent.ResponseListener<ApkUgradeResponse>() {

            @Override
            public void onError(BaseBean statusError) {
            }

            @Override
            public void onSuccess(ApkUgradeResponse response) {
                updateDialog = new AppUpdater();
                if (response.data.isUnforceUpdate()) {//非强制更新
                    long showDialogTime = AppSettings.getLastApkUpdateDialogShowTime();
                    // An optional update is prompted only when at least frequency days have passed
                    // since the last prompt. For example, with frequency 3 and a prompt 3 days
                    // ago, the prompt shows again and now is stored as the new time. Need-update
                    // is set to true either way.
                    long daySpace = DateUtil.daysBetween(new Date(showDialogTime),new Date(System.currentTimeMillis()));
                    if (daySpace >= response.data.frequency) {//N天后提示
                        AppSettings.setLastApkUpdateDialogShowTime(System.currentTimeMillis());
                        updateDialog.checkAndUpdate(mContext, response.data);
                    }
                    AppSettings.setNeedUpdateApp(true);
                } else if (response.data.isForceUpdate()) {
                    //强制更新
                    updateDialog.checkAndUpdate(mContext, response.data);
                    AppSettings.setNeedUpdateApp(true);
                } else {//不需要更新
                    AppSettings.setNeedUpdateApp(false);
                }
            }
        });

    }

    public void dismissDialog() {
        if (updateDialog != null) {
            updateDialog.retryUpdate();
        }
    }
}
