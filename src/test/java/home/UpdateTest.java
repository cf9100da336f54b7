/*
 * Runs the app-update flows against the fake server's homeUpgrade entry: MainActivity's prompt for
 * optional and forced updates, the manual check on ContactUsActivity, the storage-permission
 * request, and APKs that a web page asks for through NativeJsHandler. Each test edits homeUpgrade
 * or grants storage before the screen starts, taps the dialogs by view id, then waits for the
 * install intent. The installed helper checks that intent's action, MIME type, FileProvider
 * authority, path and read grant, then returns the local file so a test can compare its size with
 * what the server served. callsTo counts download requests to show whether a file was fetched
 * again.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.mall.R;
import com.wellafen.mall.base.web.NativeJsHandler;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.setting.AppSettings;

/**
 * App update: the upgrade check of the main screen and of the about page, the storage
 * permission, the download with xUtils, the MD5 check and the install intent through the
 * FileProvider; ApkDownloader for an APK a web page asks for.
 */
public class UpdateTest extends HomeTestCase {

    /**
     * The MIME type Android uses for an APK, which the install intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * The server's live JSON object, so edits made before a screen starts change the upgrade reply
     * that screen gets.
     */
    private static JsonObject upgrade() {
        return server.data().getAsJsonObject("homeUpgrade");
    }

    /**
     * Granting storage up front skips the permission dialogs;
     * aDeniedStoragePermissionStillDownloadsFromAndroid13 leaves it out to walk through them.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The update prompt is found by its title view, which shows the version name.
     */
    private static Dialog updateDialog() {
        return dialogWith(R.id.tv_title_hint);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the install intent and checks that it opens the downloaded file, which holds what
     * the server served, through the FileProvider.
     */
    private static File installed(Activity activity, String file) {
        Intent install = waitForStart(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals("com.wellafen.mall.fileprovider", install.getData().getAuthority());
        // The URI path is /external_files/ plus the file name, which matches the file under
        // getExternalFilesDir(null) that the method returns.
        assertEquals("/external_files/" + file, install.getData().getPath());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), file);
    }

    @Test
    public void anOptionalUpdateIsPromptedDownloadedCheckedAndInstalled() {
        grantStorage();
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        Dialog prompt = updateDialog();
        assertEquals("9.9.0", text(prompt, R.id.tv_title_hint));
        assertEquals("立即更新", text(prompt, R.id.tv_confirm));
        assertTrue(text(prompt, R.id.tv_content).contains("首页改版"));
        assertTrue(AppSettings.isNeedUpdateApp());
        // Showing the prompt already stores the need-update flag and a last-shown time above 0.
        // The wait between optional prompts counts from that time.
        assertTrue(AppSettings.getLastApkUpdateDialogShowTime() > 0);

        prompt.findViewById(R.id.tv_confirm).performClick();
        // The prompt closes as soon as the download starts. The server serves 40000 bytes, and
        // only one request is made for them.
        assertFalse(prompt.isShowing());
        // installed only as the file passed the MD5 check against the server's
        assertEquals(40000, installed(main, "update_package.apk").length());
        assertEquals(1, callsTo("/app/apk/mall-9.9.0.apk"));
    }

    @Test
    public void aDownloadFailingTheMd5CheckIsOfferedAgain() {
        grantStorage();
        upgrade().addProperty("fileMd5", "00000000000000000000000000000000");
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_confirm).performClick();
        // A failed check shows the error dialog, found by its cancel view, and starts no install.
        waitFor(() -> dialogWith(R.id.tv_cancel) != null);
        Dialog error = dialogWith(R.id.tv_cancel);
        assertTrue(text(error, R.id.tv_content).startsWith("下载过程中出错了"));
        assertNull(next(main));

        // the failed file is not kept; a retry downloads it again and checks it again
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update_package.apk").exists());
        // Confirm on the error dialog retries. The wait ends once the server has seen a second
        // download and the error dialog is back.
        error.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> callsTo("/app/apk/mall-9.9.0.apk") == 2 && dialogWith(R.id.tv_cancel) != null);
        assertNull(next(main));
    }

    @Test
    public void aForcedUpdateShowsTheDownloadProgressAndLeavesWhenDeclined() {
        grantStorage();
        // With updateType 2 the download shows a ProgressDialog, and closing the prompt finishes
        // the activity instead of only dismissing the dialog.
        upgrade().addProperty("updateType", 2);
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_confirm).performClick();
        installed(main, "update_package.apk");
        // the progress of the 40000 bytes, in MB
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
        // texts collects the text shown in the dialog's views. 40000 bytes round to 0.04M, so a
        // finished download reads 0.04M/0.04M.
        assertTrue(texts(progress.getWindow().getDecorView()).contains("0.04M/0.04M"));

        MainActivity again = startMain();
        waitFor(() -> updateDialog() != null);
        // A fresh MainActivity gets the same forced prompt, and its close button finishes the
        // screen.
        updateDialog().findViewById(R.id.img_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anOptionalUpdateWaitsItsDaysAndNoUpdateClearsTheFlag() {
        // prompted a day ago, every 3 days
        AppSettings.setLastApkUpdateDialogShowTime(System.currentTimeMillis() - 24 * 3600_000L);
        // The upgrade is still fetched and flagged, but one day after the last prompt falls inside
        // the wait, so nothing shows even after idling.
        startMain();
        waitFor(AppSettings::isNeedUpdateApp);
        idle(100);
        assertNull(updateDialog());

        // updateType 0 means there is no update: the reply clears the stored flag and no prompt
        // shows.
        upgrade().addProperty("updateType", 0);
        startMain();
        waitFor(() -> !AppSettings.isNeedUpdateApp());
        assertNull(updateDialog());
    }

    @Test
    public void theAboutPageDownloadsSilentlyThenOffersTheInstall() {
        grantStorage();
        AppSettings.setPrivacyPolicyResult(1);
        ContactUsActivity about = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        about.findViewById(R.id.ll_version_update).performClick();
        waitFor(() -> updateDialog() != null);
        // the APK is in place before the prompt, which offers to install it
        assertEquals(1, callsTo("/app/apk/mall-9.9.0.apk"));
        // The confirm label reads 安装 instead of 立即更新, and tapping it leads straight to the install
        // intent with no second download.
        assertEquals("安装", text(updateDialog(), R.id.tv_confirm));
        updateDialog().findViewById(R.id.tv_confirm).performClick();
        installed(about, "update_package.apk");

        // the app's own version is no update
        upgrade().addProperty("versionCode", 1);
        about.findViewById(R.id.ll_version_update).performClick();
        // A manual check that finds only the app's own version ends with the 暂无更新 toast.
        waitFor(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDeniedStoragePermissionStillDownloadsFromAndroid13() {
        // Storage is not granted here, so tapping confirm first shows the app's own explanation
        // dialog.
        MainActivity main = startMain();
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_confirm).performClick();
        // the app says why it asks, then asks Android
        Dialog why = dialogWith(R.id.btn_apply_permissions_confirm);
        assertEquals("存储权限", text(why, R.id.tv_apply_permissions_title));
        // a tap anywhere on the tips goes on
        View tips = why.findViewById(R.id.btn_apply_permissions_confirm);
        // The confirm button may carry no listener of its own, so the loop climbs to the nearest
        // ancestor that has one and clicks that.
        while (!tips.hasOnClickListeners()) {
            tips = (View) tips.getParent();
        }
        tips.performClick();
        idle(20);
        // The RxPermissions requester fragment is found by its tag and handed a denial directly,
        // as if the system dialog had been refused.
        RxPermissions.RequesterFragment requester = (RxPermissions.RequesterFragment)
                main.getSupportFragmentManager().findFragmentByTag("RxPermissionsRequester");
        requester.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The system permission request is recorded as a started activity with the
        // REQUEST_PERMISSIONS action, ahead of the install intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());
        // Android 13 and later never grant it, and the APK goes to the app's own folder, which
        // needs no permission
        installed(main, "update_package.apk");
        assertEquals(1, callsTo("/app/apk/mall-9.9.0.apk"));
    }

    @Test
    public void aWebPageDownloadsAnApkAndAMissingOneIsOfferedAgain() {
        grantStorage();
        MainActivity main = startMain();
        // The bridge gets the JSON a web page would send: method downloadApk with a URL and a
        // desc. The desc becomes the file name, so the 30000-byte APK is saved as 小游戏.apk.
        NativeJsHandler bridge = new NativeJsHandler(main);
        bridge.handleMessage("{\"method\":\"downloadApk\",\"data\":{\"url\":\"" + server.baseUrl()
                + "app/apk/mall-game-1.0.apk\",\"desc\":\"小游戏\"}}", null);
        assertEquals(30000, installed(main, "小游戏.apk").length());

        // A URL the server does not have ends in the download error dialog, with no install
        // started.
        bridge.handleMessage("{\"method\":\"downloadApk\",\"data\":{\"url\":\"" + server.baseUrl()
                + "app/apk/gone.apk\",\"desc\":\"旧游戏\"}}", null);
        waitFor(() -> dialogWith(R.id.tv_cancel) != null);
        assertTrue(text(dialogWith(R.id.tv_cancel), R.id.tv_content).startsWith("下载过程中出错了"));
        assertNull(next(main));
    }
}
