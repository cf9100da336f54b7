/*
 * Downloads an APK from a URL into the app's external files directory and hands it to the system
 * installer. A caller starts with download(), which stores the activity, URL and title in fields.
 * checkPermissionAndDownload() then shows a permission dialog, requests storage access and calls
 * startDownload(). The xUtils progress callback drives both a ProgressDialog, through
 * updateProgress(), and a status-bar notification posted under id 0. On success the file is
 * checked and buildInstallIntent() is launched; on failure the notification is cancelled and
 * showRetryDialog() offers a retry that re-enters the permission step with the same stored fields.
 */
package app.util4;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.widget.dialog.CustomDialogUtil;

import app.dialog2.PermissionDialog2;
import app.toast.Toaster;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApkDownloader {
    /**
     * Evaluated once when the downloader is constructed; every APK is saved directly inside this
     * app-specific directory.
     */
    String downloadDir = BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    /**
     * Created only in the permission callback before startDownload() runs, so updateProgress() can
     * rely on it once loading starts.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by startDownload() and read by isApkValid() and buildInstallIntent(), so both must run
     * after a download has begun.
     */
    private String apkPath;

    private Activity activity;
    private String downloadUrl;
    private String title;
    /**
     * Obtained in the permission callback, before any progress tick tries to post through it.
     */
    private NotificationManager manager;
    /**
     * Holds the last posted progress notification; it is non-null only after onLoading() has run,
     * which is what the error paths check before cancelling id 0.
     */
    private Notification notification;

    float loadedMb, totalMb;

    /**
     * Treats the download as usable only when a regular file exists at apkPath; otherwise it tries
     * to delete whatever is there, ignores any error and reports false.
     */
    private boolean isApkValid() {
        File file = new File(apkPath);
        if (file.exists() && file.isFile()) {
            return true;
        }

        try {
            file.delete();
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndDownload() {
        // The cast means download() must be given a FragmentActivity.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        final PermissionDialog2.OnConfirmListener confirm = new PermissionDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The storage request is made only after the user confirms the dialog built below.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // From Android 13 the download proceeds even when the request
                                // returns false. The dialog and notification manager are created
                                // here, before startDownload(), because the progress callback uses
                                // both.
                                if (aBoolean || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    progressDialog = new ProgressDialog(activity);
                                    manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                    Toaster.showShortToast(activity.getResources().getString(R.string.download_notification));
                                    startDownload(downloadUrl, title);
                                }
                            }
                        });
            }
        };

        // The download can only start through the confirm listener passed here.
        PermissionDialog2 dialog = new PermissionDialog2(activity, 6, confirm);
        dialog.showIfNeeded();
    }

    private void startDownload(String url, String title) {
        // The file name comes from the title alone: title "update" gives downloadDir/update.apk.
        // With auto-rename off, a repeated download targets the same path.
        apkPath = new File(downloadDir, title + ".apk").getAbsolutePath();

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(apkPath);
        params.setAutoRename(false);
        // All later steps run from these callbacks: onLoading() updates both progress views, while
        // onSuccess() and onError() close the dialog and then either install or offer a retry.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The dialog is dismissed only while its activity is still alive.
                if (activity != null && !activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                // A reported success is still checked on disk; if no file is there, the progress
                // notification is removed and a retry is offered instead of launching the
                // installer.
                if (isApkValid()) {
                    Toaster.showLongToast("下载成功");
                    activity.startActivity(buildInstallIntent(apkPath));
                } else {
                    if (notification != null) {
                        manager.cancel(0);
                    }
                    showRetryDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (activity != null && !activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                // Cancelling uses the same id 0 that onLoading() posts under, so the last progress
                // notification disappears before the retry dialog shows.
                if (notification != null) {
                    manager.cancel(0);
                }
                showRetryDialog();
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
                // Each progress tick first refreshes the ProgressDialog, then rebuilds and reposts
                // the whole notification.
                updateProgress(total, current);

                String id = "download";
                String channelName = "下载通知栏";
                // Android 8 and later need a channel before a notification can be posted; low
                // importance keeps the repeated updates silent.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                }

                androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(activity, id);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(ApkDownloader.this.title);
                // A determinate bar appears only while 0 < current < total; at the start and at
                // the end, setProgress(0, 0, false) removes it.
                if (current > 0 && current < total) {
                    notificationBuilder.setProgress((int) total, (int) current, false);
                } else {
                    notificationBuilder.setProgress(0, 0, false);
                }

                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setContentText("正在下载...");
                // Once the byte count reaches the total, the text becomes completed or failed
                // depending on isApkValid(). A completed notification opens the installer when
                // tapped.
                if (current >= total) {
                    if (isApkValid()) {
                        notificationBuilder.setContentText("下载完成");
                        Intent installIntent = buildInstallIntent(apkPath);
                        PendingIntent intent = PendingIntent.getActivity(activity, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                        notificationBuilder.setContentIntent(intent);
                    } else {
                        notificationBuilder.setContentText("下载失败");
                    }
                }

                notification = notificationBuilder.build();
                // Reusing id 0 replaces the previous notification instead of stacking a new one on
                // each tick.
                manager.notify(0, notification);
            }
        });

    }

    /**
     * Builds a VIEW intent typed as an Android package archive, so the system package installer
     * handles it.
     */
    private Intent buildInstallIntent(String filePath) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.wellafen.mall.fileprovider", new File(filePath));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.parse("file://" + filePath);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        return i;
    }

    /**
     * Does nothing without an activity. The dialog cannot be dismissed with back or an outside
     * tap, so the user must pick cancel, which does nothing more, or retry, which restarts from
     * the permission dialog with the stored URL and title.
     */
    private void showRetryDialog() {
        if (activity == null) {
            return;
        }

        CustomDialogUtil dialogUtil = new CustomDialogUtil(activity);
        BaseDialog dialog = dialogUtil.getDialogModeOneHint("下载过程中出错了，请检查:\n1.网络畅通\n2.开启手机存储访问权限", "取消", "重新下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndDownload();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Entry point; the three arguments are kept in fields and reused by every retry.
     */
    public void download(Activity ac, String url, String tit) {
        activity = ac;
        downloadUrl = url;
        title = tit;
        checkPermissionAndDownload();
    }

    /**
     * 更新进度条
     *
     * @param total  总进度
     * @param currrt 当前进度
     */
    protected void updateProgress(long total, long currrt) {
        // Runs on every onLoading() tick and reapplies the same title, message and style each
        // time; progressDialog must already exist.
        progressDialog.setTitle(title);
        progressDialog.setMessage("正在下载，请稍后");
        progressDialog.setCancelable(false);
        // 水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //单位为字节
        loadedMb = Float.parseFloat(currrt + "") / 1024.0f / 1024.0f;
        // Bytes to megabytes: 2621440 loaded of 5242880 total gives 2.50 and 5.00, shown as
        // "2.50M/5.00M".
        totalMb = (int) total / 1024.0f / 1024.0f;

        // Max and progress take the raw byte counts, cast to int.
        progressDialog.setMax((int) total);
        progressDialog.setProgress((int) currrt);

        progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", loadedMb, totalMb));
        // The dialog is shown only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }
}
