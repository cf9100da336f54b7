/*
 * Exercises the settings screen and the screens it leads to. The switches save to
 * /user/push-settings/update or /user/renew-status/update and go back when a save fails. The tests
 * also cover cache size and clearing, logout, the about screen's update check, the
 * system-permission list and the account info screen. Server state is read back through
 * user("10001") and the server's data arrays, and local state through AppSettings, UserInfoCache
 * and UserManager.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.AccountInfoActivity;
import com.wellafen.mall.me.view.activity.AccountManagementActivity;
import com.wellafen.mall.me.view.activity.ContactUsActivity;
import com.wellafen.mall.me.view.activity.SysPermissionCompanyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.setting.AppSettings;
import app.util4.CacheUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;

/**
 * Settings (AccountManagementActivity with SwitchPresenter), about, system permissions and the
 * personal info page.
 */
public class SettingsTest extends MeTestCase {

    /**
     * Starts settings straight from an intent. Which entries show depends on the login state when
     * it starts, as the final check of the logout test relies on.
     */
    private AccountManagementActivity openSettings() {
        return start(AccountManagementActivity.class, new Intent(app, AccountManagementActivity.class));
    }

    /**
     * Flips a switch as a finger does: pressed while it toggles.
     */
    private static void flip(AccountManagementActivity settings, int id) {
        SwitchCompat toggle = settings.findViewById(id);
        toggle.setPressed(true);
        toggle.performClick();
        // The switch is released after the click so it does not stay pressed for a later flip.
        toggle.setPressed(false);
    }

    /**
     * Runs pending work with a literal-true waitFor and then returns the latest dialog without
     * checking that it is showing.
     */
    private static Dialog shownDialog() {
        waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void switchesAreSavedOrGoBack() {
        login();
        // Both switches start on, so each flip below turns one off.
        AppSettings.setNotificationSwitch(true);
        AppSettings.setGoodsRecommendSwitch(true);
        AccountManagementActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_finish).getVisibility());
        // not a member: no auto-renew
        assertEquals(View.GONE, settings.findViewById(R.id.rl_vip_renew_switch).getVisibility());

        flip(settings, R.id.switch_notice);
        awaitCalls("/user/push-settings/update", 1);
        assertEquals(1, user("10001").get("pushNotify").getAsInt());
        assertEquals(0, user("10001").get("individuationNotify").getAsInt());
        // After the notice flip the server holds pushNotify 1 and individuationNotify 0, and
        // AppSettings reports notifications off.
        assertFalse(AppSettings.isNotificationSwitch());

        // a failed save puts the switch back
        server.failNext("/user/push-settings/update", 500);
        flip(settings, R.id.switch_goods_recommend);
        awaitCalls("/user/push-settings/update", 2);
        assertEquals("网络异常", toast());
        // The goods switch is checked again, AppSettings is still on and the server value is
        // unchanged, so the failed call left both sides as they were.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_goods_recommend)).isChecked());
        assertTrue(AppSettings.isGoodsRecommendSwitch());
        assertEquals(0, user("10001").get("individuationNotify").getAsInt());
    }

    @Test
    public void membersTurnAutoRenewOffAndOn() {
        login();
        // Marks the user as a member with renew on in the server data. The screen reads this from
        // UserInfoCache, so the info is saved there next.
        user("10001").addProperty("isVip", 1);
        user("10001").addProperty("renew", 1);
        // the Me tab keeps the user's info, as PersonCenterPresenter does
        UserInfoCache.getInstance().saveInfo(readUserInfo());
        AccountManagementActivity settings = openSettings();
        SwitchCompat renew = settings.findViewById(R.id.switch_vip_renew);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_vip_renew_switch).getVisibility());
        assertTrue(renew.isChecked());

        // turning it off is confirmed first
        flip(settings, R.id.switch_vip_renew);
        Dialog tip = shownDialog();
        assertNotNull(find(tip.getWindow().getDecorView(), "关闭自动续费提示"));
        // Confirming the tip sends renew 0, and the server, the cache and the switch all end up
        // off.
        tap(tip.getWindow().getDecorView(), "好的");
        awaitCalls("/user/renew-status/update", 1);
        assertEquals(0, user("10001").get("renew").getAsInt());
        assertEquals(0, UserInfoCache.getInstance().getRenew());
        assertFalse(renew.isChecked());

        // the membership has ended: turning it on fails and the switch goes back
        user("10001").addProperty("isVip", 0);
        flip(settings, R.id.switch_vip_renew);
        awaitCalls("/user/renew-status/update", 2);
        // waitFor rather than a plain assert, because the switch goes back only after the failed
        // reply has arrived.
        waitFor(() -> !renew.isChecked());
        assertEquals(0, user("10001").get("renew").getAsInt());
    }

    @Test
    public void cacheIsClearedAndTheUserLogsOut() throws IOException {
        login();
        // Writes 3 × 1024 × 1024 / 2 = 1,572,864 bytes into the cache directory so the size label
        // reads "1.5 M".
        File cached = new File(CacheUtils.getCacheDirectory(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        AccountManagementActivity settings = openSettings();
        waitFor(() -> "1.5 M".equals(text(settings.getWindow().getDecorView(), R.id.tv_cache_size)));
        click(settings, R.id.ll_clear_cache);
        // Confirming clears the cache: the file is gone and the size label becomes empty.
        shownDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("清除缓存成功", toast());
        assertFalse(cached.exists());
        assertEquals("", text(settings.getWindow().getDecorView(), R.id.tv_cache_size));

        click(settings, R.id.tv_finish);
        Dialog logout = shownDialog();
        assertNotNull(find(logout.getWindow().getDecorView(), "是否要退出登录？"));
        // Confirming logout clears the login, finishes settings and calls /user/device-verify,
        // which the server records as a logout for user 10001.
        tap(logout.getWindow().getDecorView(), "确定");
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        awaitCalls("/user/device-verify", 1);
        assertEquals("10001", server.data().getAsJsonArray("meLogouts").get(0).getAsJsonObject().get("userId").getAsString());

        // logged out, settings offer no logout
        assertEquals(View.GONE, openSettings().findViewById(R.id.tv_finish).getVisibility());
    }

    @Test
    public void aboutChecksForAnUpdateOnceStorageIsAllowed() {
        // No login is needed to reach the about screen.
        AccountManagementActivity settings = openSettings();
        click(settings, R.id.ll_about_mall);
        ContactUsActivity about = open(ContactUsActivity.class);

        // Storage is granted before the click, so the update check goes ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first check fails with 500 and is shown as no update rather than as an error.
        server.failNext("/app/upgrade/check", 500);
        click(about, R.id.ll_version_update);
        awaitCalls("/app/upgrade/check", 1);
        assertEquals("暂无更新", toast());
        // a newer version is downloaded
        click(about, R.id.ll_version_update);
        // The second check succeeds, and the app then requests the apk path from the server.
        awaitCalls("/app/apk/mall-9.9.0.apk", 1);
    }

    @Test
    public void systemPermissionsShowTheirStateAndOpenTheAppSettings() {
        // Only the camera is granted, so its row reads as allowed and the calendar row offers to
        // go to settings.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AccountManagementActivity settings = openSettings();
        click(settings, R.id.ll_system_permission);
        SysPermissionCompanyActivity permissions = open(SysPermissionCompanyActivity.class);
        RecyclerView list = permissions.findViewById(R.id.permission_list);
        assertEquals(5, list.getAdapter().getItemCount());
        View camera = find(list, "相机");
        // The title's parent view is the row, which also holds the state label.
        View cameraRow = (View) camera.getParent();
        assertEquals("已允许", text(cameraRow, R.id.tv_permission_setting));
        View calendarRow = (View) find(list, app.getString(R.string.system_permission_calendar_title)).getParent();
        assertEquals("去设置", text(calendarRow, R.id.tv_permission_setting));
        // Tapping the calendar row's label opens the system's app details page for this package.
        calendarRow.findViewById(R.id.tv_permission_setting).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());

        // The account info screen is checked only for its title text.
        assertNotNull(find(start(AccountInfoActivity.class, new Intent(app, AccountInfoActivity.class))
                .getWindow().getDecorView(), "个人信息"));
    }
}
