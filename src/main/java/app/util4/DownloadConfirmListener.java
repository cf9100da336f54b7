/*
 * Turns the permission dialog's confirm into a runtime request for WRITE_EXTERNAL_STORAGE. It
 * hands the result to PermissionResultHandler, which reads this listener's updater and url to
 * start the download. Errors and completion are only logged under the updater's tag.
 */
package app.util4;

import android.Manifest;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.dialog2.PermissionDialog2;

class DownloadConfirmListener implements PermissionDialog2.OnConfirmListener {
    final AppUpdater updater;
    final RxPermissions permissions;
    final String url;

    DownloadConfirmListener(AppUpdater updater, RxPermissions permissions, String url) {
        this.updater = updater;
        this.permissions = permissions;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        // The request starts when subscribe is called; the granted flag goes to
        // PermissionResultHandler.
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionResultHandler(DownloadConfirmListener.this),
                        DownloadConfirmListener.this::logError,
                        DownloadConfirmListener.this::logRequestDone);
    }

    private void logError(Throwable throwable) throws Exception {
        Log.e(updater.tag, throwable.toString());
    }

    private void logRequestDone() throws Exception {
        Log.e(updater.tag, "请求权限完成");
    }
}
