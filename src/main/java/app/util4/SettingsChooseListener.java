/*
 * Handles the permission-denied dialog's buttons. Cancel finishes the updater's activity. Confirm
 * dismisses the dialog and opens this app's system details settings page, where storage access can
 * be granted.
 */
package app.util4;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.wellafen.mall.widget.dialog.AppUpdateDialog;

class SettingsChooseListener implements AppUpdateDialog.OnChooseListener {
    final PermissionResultHandler handler;

    SettingsChooseListener(PermissionResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void cancel() {
        handler.listener.updater.activity.finish();
    }

    @Override
    public void confirm() {
        handler.listener.updater.permissionDialog.dismiss();

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", handler.listener.updater.activity.getPackageName(), null);
        intent.setData(uri);
        handler.listener.updater.activity.startActivity(intent);
    }
}
