/*
 * Acts on the storage-permission result. If it is granted, or on Android 13 and later regardless,
 * it prepares a fresh progress dialog and notification manager on the updater, shows a toast and
 * calls downloadApk. Otherwise it returns the user to the update dialog and shows a dialog leading
 * to app settings. It writes straight into AppUpdater's package-private fields.
 */
package app.util4;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.dialog.AppUpdateDialog;

import io.reactivex.functions.Consumer;

import app.toast.Toaster;

class PermissionResultHandler implements Consumer<Boolean> {
    final DownloadConfirmListener listener;

    PermissionResultHandler(DownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        Log.e(listener.updater.tag, "申请权限" + aBoolean);
        // From API 33 this storage permission is no longer granted to apps, so a false result is
        // ignored there.
        if (aBoolean || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both must be set before downloadApk, whose callbacks use them.
            listener.updater.progressDialog = new ProgressDialog(listener.updater.activity);
            listener.updater.notificationManager = (NotificationManager) listener.updater.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Toaster.showShortToast(listener.updater.activity.getResources().getString(R.string.download_notification));

            listener.updater.downloadApk(listener.url);

        } else {

            listener.updater.showUpdateDialogIfNoProgress();
            // Built once; later denials reuse it with the same settings listener.
            if (listener.updater.permissionDialog == null) {
                listener.updater.permissionDialog = new AppUpdateDialog(listener.updater.activity);
                listener.updater.permissionDialog.initDialogContent("获取存储空间访问权限失败,应用无法更新。请问是否需要去开启？");
                listener.updater.permissionDialog.setButtonText("", "去开启");
                listener.updater.permissionDialog.setCancelable(false);
                listener.updater.permissionDialog.setCanceledOnTouchOutside(false);
                listener.updater.permissionDialog.setOnChooseListener(new SettingsChooseListener(PermissionResultHandler.this));
            }
            listener.updater.permissionDialog.show();

        }
    }
}
