/*
 * Runs an in-app APK update. checkAndUpdate or downloadSilently stores the activity and update
 * response, then showUpdateDialog offers either installing a downloaded, verified file or
 * downloading it. downloadAndInstall gives a permission dialog a DownloadConfirmListener, and the
 * storage-permission result reaches PermissionResultHandler, which calls downloadApk. Progress
 * appears in a notification with id 0 and, for forced updates, in a progress dialog. A file at
 * apkPath counts as complete only when the persisted AppSettings download flag is set and the MD5
 * check in isApkReady passes.
 */
package app.util4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.ApkUgradeResponse;
import com.wellafen.mall.widget.dialog.AppUpdateDialog;
import com.wellafen.mall.widget.dialog.CustomDialogUtil;

import app.dialog2.PermissionDialog2;
import app.setting.AppSettings;
import app.toast.Md5Util;
import app.toast.Toaster;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 检查sdk版本;检查权限;提供一个更新dialog
 */
public class AppUpdater {

    /**
     * Log tag, also read by DownloadConfirmListener and PermissionResultHandler through this
     * instance.
     */
    final String tag = AppUpdater.class.getSimpleName();

    /**
     * Most recently built progress notification; rebuilt on every progress callback and posted
     * under id 0.
     */
    private Notification notification;
    /**
     * Created lazily by showUpdateDialog and reused; each call replaces its choose listener, so
     * the latest response decides what confirm does.
     */
    AppUpdateDialog updateDialog;
    /**
     * Permission-denied dialog, created by PermissionResultHandler on the first denial and reused
     * afterwards.
     */
    AppUpdateDialog permissionDialog;
    /**
     * Response from the last checkAndUpdate or downloadSilently call; its url drives retries and
     * its fileMd5 drives isApkReady in the download callbacks.
     */
    ApkUgradeResponse updateInfo;
    Activity activity;
    /**
     * Set by PermissionResultHandler before downloadApk runs, or fetched on first progress in the
     * silent download; the error and success paths null-check it before cancelling.
     */
    NotificationManager notificationManager;
    float currentMb;
    float totalMb;

    /**
     * PermissionResultHandler installs a fresh instance before each download; while it is showing,
     * showUpdateDialogIfNoProgress keeps the update dialog hidden.
     */
    ProgressDialog progressDialog;
    /**
     * Default location; checkAndUpdate and downloadSilently call initApkPath, which replaces it
     * with update_package.apk in the same app-specific directory. Downloads, checks and installs
     * all use whatever this holds at the time.
     */
    String apkPath = BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + File.separator + BaseApplication.getInstance().getPackageName() + ".apk";

    /**
     * Non-cancelable error prompt: the first button returns to the update dialog unless a progress
     * dialog is visible, the second restarts from the permission step with updateInfo.url. Does
     * nothing without an activity.
     */
    private void showDownloadErrorDialog() {
        if (activity == null) return;
        BaseDialog errorDialog = new CustomDialogUtil(activity).getDialogModeOneHint("下载过程中出错了，请检查:\n1.网络畅通\n2.开启手机存储访问权限", "取消", "重新下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialogIfNoProgress();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAndInstall(updateInfo.url);
            }
        });
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * 如果进度dialog不显示,则显示更新dialog
     */
    final void showUpdateDialogIfNoProgress() {
        // Both conditions must hold: no visible progress dialog, and an update dialog that exists
        // and is hidden; otherwise nothing happens.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (updateDialog != null && !updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    /**
     * True only when apkPath is an existing regular file, the persisted download flag is set and
     * the file passes Md5Util.checkFileMd5 against fileMd5. A null response returns false without
     * touching the file.
     */
    private boolean isApkReady(ApkUgradeResponse ugradeResponse) {
        if (ugradeResponse == null) return false;
        File file = new File(apkPath);
        if (file.exists() && file.isFile() && AppSettings.isDownloadApkFlag()) {
            if (Md5Util.checkFileMd5(file, ugradeResponse.fileMd5))
                return true;
        }

        // Every other outcome deletes the file so the next download starts clean; a failed delete
        // is ignored.
        try {
            file.delete();

        } catch (Exception e) {
        }
        return false;
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null)
            updateDialog.dismiss();
    }

    /**
     * Expects activity, progressDialog and notificationManager to be set already, as
     * PermissionResultHandler does before calling it.
     */
    final void downloadApk(String url) {
        Log.e(tag, "downloadApk");
        //下载任务
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(apkPath);
        // Keeps the exact file name so isApkReady and createInstallIntent find the download at
        // apkPath.
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                Log.e(tag, "onSuccess");
                if (activity != null && !activity.isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Checks the file again; on failure isApkReady has already deleted it, so the
                // notification is cleared and the error dialog offers a fresh download.
                if (isApkReady(updateInfo)) {
                    Toaster.showLongToast("下载成功");
                    activity.startActivity(createInstallIntent(apkPath));
                } else {
                    if (notificationManager != null) {
                        notificationManager.cancel(0);
                    }
                    showDownloadErrorDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(tag, "onError");
                if (activity != null && !activity.isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (notificationManager != null) {
                    notificationManager.cancel(0);
                }
                showDownloadErrorDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                //取消下载
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
                Log.e(tag, "onWaiting");
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e(tag, "onLoading" + current + "/" + total);
                // Only forced updates get a blocking progress dialog; optional ones show progress
                // in the notification alone.
                if (forceUpdate) {
                    updateProgressDialog(total, current);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);//创建notification的构造器
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(activity.getResources().getString(R.string.app_name));
                // Mid-download, e.g. total 5000000 and current 2500000, gives a half-full
                // determinate bar; at 0 or at the end the bar is removed. The flag is cleared in
                // both branches, so a partial file never passes isApkReady.
                if (current > 0 && current < total) {
                    builder.setProgress((int) total, (int) current, false);
                    AppSettings.setDownloadApkFlag(false);
                } else {
                    AppSettings.setDownloadApkFlag(false);
                    builder.setProgress(0, 0, false);
                }

                builder.setAutoCancel(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentText("正在更新中...");

                // The flag is set before isApkReady so a completed file can pass; then tapping the
                // notification opens the installer through an immutable PendingIntent, otherwise
                // isApkReady deletes any file there and the text reports failure.
                if (current >= total) {
                    AppSettings.setDownloadApkFlag(true);
                    if (isApkReady(updateInfo)) {
                        //更新完成
                        builder.setContentText("更新完成");
                        Intent intent = createInstallIntent(apkPath);
                        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        builder.setContentIntent(pendingIntent);
                    } else {
                        builder.setContentText("下载失败");
                    }
                }
                notification = builder.build();
                // Reusing id 0 replaces the previous notification instead of adding one per
                // callback.
                notificationManager.notify(0, notification);
            }

        });


    }

    /**
     * VIEW intent with the APK MIME type. From API 24 the file is shared as a FileProvider content
     * URI with granted URI permissions, since file URIs may not leave the app there; the authority
     * must match a provider declared in the manifest. Older versions get a plain file URI.
     */
    private Intent createInstallIntent(String apkPath) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(AppUpdater.this.activity, "com.wellafen.mall.fileprovider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.parse("file://" + apkPath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private void initApkPath() {
        String sdCardRoot = BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
        File apkFile = new File(sdCardRoot, "update_package.apk");
        apkPath = apkFile.getAbsolutePath();
    }

    /**
     * Copied from the response in showUpdateDialog; decides whether cancel finishes the activity,
     * whether the progress dialog appears and whether retryUpdate acts.
     */
    boolean forceUpdate;

    /**
     * A forced update cannot be declined: cancelling finishes the activity. An optional one just
     * closes the dialog.
     */
    private void onUpdateCancelled(Activity activity, boolean forceUpdate) {
        if (forceUpdate) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            dismissUpdateDialog();
        }
    }

    /**
     * A null activity or response is ignored. Otherwise stores both, resets apkPath and shows the
     * dialog; no download starts until the user confirms.
     */
    public void checkAndUpdate(final Activity activity, final ApkUgradeResponse appInfo) {
        if (activity == null || appInfo == null) {
            return;
        }

        this.activity = activity;
        initApkPath();
        this.updateInfo = appInfo;
        showUpdateDialog(appInfo);
    }

    /**
     * The activity must be a FragmentActivity for RxPermissions, or the cast throws. The dialog's
     * confirm callback, DownloadConfirmListener, requests storage permission and then downloads
     * url.
     */
    @SuppressLint(value = "CheckResult")
    public void downloadAndInstall(final String url) {
        Log.e(tag, "downloadAndInstall");
        final RxPermissions rxPermission = new RxPermissions((FragmentActivity) activity);
        PermissionDialog2 dialog = new PermissionDialog2(activity, 6, new DownloadConfirmListener(this, rxPermission, url));
        dialog.showIfNeeded();


    }

    /**
     * 安装包已就绪则直接弹出更新dialog,否则先在后台下载,下载完成且校验通过后再弹出
     */

    public void downloadSilently(final Activity targetActivity, final ApkUgradeResponse appInfo) {
        // A null response is ignored; a null activity only suppresses the dialog, since
        // showUpdateDialog returns early.
        if (appInfo == null) {
            return;
        }
        initApkPath();
        this.updateInfo = appInfo;
        this.activity = targetActivity;
        if (isApkReady(appInfo)) {
            showUpdateDialog(appInfo);
        } else {
            org.xutils.http.RequestParams params = new RequestParams(appInfo.url);
            params.setSaveFilePath(apkPath);
            params.setAutoRename(false);
            // No retries, so a failed background download goes straight to onError.
            params.setMaxRetryCount(0);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    Log.e(tag, "onSuccessSilence");
                    // Sets the flag before checking because onLoading may have left it cleared; if
                    // the check fails the file is deleted and no dialog appears.
                    AppSettings.setDownloadApkFlag(true);
                    if (isApkReady(appInfo)) {
                        showUpdateDialog(appInfo);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(tag, "onErrorSilence" + ex.getMessage());

                    // Failure is reported as in downloadApk, ending in the error dialog whose
                    // retry goes through the permission flow.
                    if (activity != null && !activity.isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (notificationManager != null) {
                        notificationManager.cancel(0);
                    }
                    showDownloadErrorDialog();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    Log.e(tag, "onLoadingSilence" + current + "/" + total);
                    if (forceUpdate) {
                        updateProgressDialog(total, current);
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);//创建notification的构造器
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                            .setContentTitle(activity.getResources().getString(R.string.app_name));
                    if (current > 0 && current < total) {
                        builder.setProgress((int) total, (int) current, false);
                        AppSettings.setDownloadApkFlag(false);
                    } else {
                        AppSettings.setDownloadApkFlag(false);
                        builder.setProgress(0, 0, false);
                    }

                    builder.setAutoCancel(true);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setContentText("正在更新中...");

                    if (current >= total) {
                        AppSettings.setDownloadApkFlag(true);
                        if (isApkReady(updateInfo)) {
                            //更新完成
                            builder.setContentText("更新完成");
                            Intent intent = createInstallIntent(apkPath);
                            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            builder.setContentIntent(pendingIntent);
                        } else {
                            builder.setContentText("下载失败");
                        }
                    }
                    notification = builder.build();
                    // Fetched lazily because this path does not pass through
                    // PermissionResultHandler, which sets it for downloadApk.
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(0, notification);


                }
            });


        }

    }

    /**
     * Callers pass a non-null response; checkAndUpdate and downloadSilently check it first.
     */
    public void showUpdateDialog(final ApkUgradeResponse ugradeResponse) {
        if (activity == null) return;
        if (updateDialog == null)
            updateDialog = new AppUpdateDialog(activity);
        forceUpdate = ugradeResponse.isForceUpdate();
        // A ready file makes confirm launch the installer directly; otherwise confirm closes the
        // dialog and starts the permission and download flow. Cancel goes through
        // onUpdateCancelled in both cases, and isApkReady may delete a stale file here.
        if (isApkReady(ugradeResponse)) {
            updateDialog.setButtonText(ugradeResponse.versionName, "立即更新");
            updateDialog.initDialogContent(true, ugradeResponse.desc);
            updateDialog.setOnChooseListener(new AppUpdateDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    onUpdateCancelled(activity, forceUpdate);
                }

                @Override
                public void confirm() {
                    Intent intent = createInstallIntent(apkPath);
                    activity.startActivity(intent);
                }
            });
        } else {
            updateDialog.setButtonText(ugradeResponse.versionName, "立即更新");
            updateDialog.initDialogContent(false, ugradeResponse.desc);
            updateDialog.setOnChooseListener(new AppUpdateDialog.OnChooseListener() {
                @Override
                public void cancel() {
                    onUpdateCancelled(activity, forceUpdate);
                }

                @Override
                public void confirm() {
                    // Closed first so it does not sit over the permission and progress dialogs.
                    dismissUpdateDialog();
                    downloadAndInstall(ugradeResponse.url);
                }
            });
        }

        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        showUpdateDialogIfNoProgress();
    }


    protected void updateProgressDialog(long total, long current) {
        // One dialog is reused and all its properties are reset on each progress callback.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setTitle(activity.getResources().getString(R.string.app_name));
        progressDialog.setMessage(activity.getResources().getString(R.string.download_update));
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//水平进度条
        // Bytes to megabytes: current 2621440 and total 5242880 give 2.50 and 5.00, shown as
        // 2.50M/5.00M.
        currentMb = Float.parseFloat(current + "") / 1024 / 1024;
        totalMb = (int) total / 1024.0f / 1024.0f;

        progressDialog.setMax((int) total);
        progressDialog.setProgress((int) current);
        progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentMb, totalMb));

        if (activity != null && !activity.isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    public void retryUpdate() {
        // Only forced updates are re-checked, reusing the stored activity and response; before any
        // check both are null and checkAndUpdate returns at once.
        if (forceUpdate) {
            checkAndUpdate(activity, updateInfo);
        }
    }
}
