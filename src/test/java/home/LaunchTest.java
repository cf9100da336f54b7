/*
 * Drives SplashActivity through its launch paths against the fake server from HomeTestCase:
 * agreeing to the privacy dialog, agreeing after the control switches have already arrived,
 * refusing twice, and starting with consent already stored. Each test edits the server's data
 * before building the splash, so the first requests already see those edits. It then taps dialogs
 * found by a view id they hold, and polls with waitFor until the background calls show up in
 * AppSettings or in the server's call log. All four paths end by checking that MainActivity is
 * started.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.base.InitWithAgreePrivacyService;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.setting.AppSettings;

/**
 * Launch: the privacy consent, the token refresh, the device report and the control switches,
 * then the main screen.
 */
public class LaunchTest extends HomeTestCase {

    /**
     * The privacy dialog is the one holding the second content text view. The lookup gives null
     * once that dialog has closed, which the check after agreeing relies on.
     */
    private static Dialog privacyDialog() {
        return dialogWith(R.id.tv_content_2);
    }

    @Test
    public void agreeingSavesConsentReportsDeviceReadsSwitchesAndOpensMain() {
        // The control object is changed in place before the splash is built, so the
        // /config/control reply already carries these switches. An isOpen of false is expected to
        // reach AppSettings as isCommunication false.
        JsonObject control = server.data().getAsJsonObject("control");
        control.addProperty("isOpen", false);
        control.addProperty("oneKeyOpen", true);
        control.addProperty("overrideEntranceUrlV1", "https://h5.shop.example/home");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 0 is the stored value before any choice, and agreeing turns it into 1.
        assertEquals(0, AppSettings.getPrivacyPolicyResult());

        privacyDialog().findViewById(R.id.tv_agree).performClick();
        assertNull(privacyDialog());
        assertEquals(1, AppSettings.getPrivacyPolicyResult());
        // Agreeing starts the initialisation service with its own action. getNextStartedService
        // takes the intent off the recorded list, so it is read only once here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitWithAgreePrivacyService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.wellafen.mall.base.initByAgreePrivacy", service.getAction());

        // the device token first, then the report and the switches, which carry it
        waitFor(() -> called("/app/device-info/report") && called("/config/control") && AppSettings.isOneKeySwitch()
                && !AppSettings.isCommunication());
        // calls() keeps the server's requests in arrival order, so index 0 is the first request
        // made after launch.
        assertEquals("/v1/token", server.calls().get(0).path);
        assertEquals(AppSettings.getServerToken(), lastCall("/config/control").token());
        // The device id is checked in the request the app sent and in the report the fake server
        // kept, and both must equal the UUID that AppSettings holds.
        assertEquals(AppSettings.getUuid(), lastCall("/app/device-info/report").str("deviceId"));
        assertEquals(server.data().getAsJsonArray("deviceReports").get(0).getAsJsonObject().get("deviceId").getAsString(),
                AppSettings.getUuid());
        assertTrue(AppSettings.isOneKeySwitch());
        assertEquals("https://h5.shop.example/home", AppSettings.getOverrideEntranceUrl());

        // The extra names the splash as the caller under MainActivity.extraLockPatternKey.
        Intent main = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), main.getStringExtra(MainActivity.extraLockPatternKey));
    }

    @Test
    public void switchesReadBeforeAgreeingStillCloseTheSplashOverMain() {
        // Only oneKeyOpen is set, so AppSettings.isOneKeySwitch shows when the control reply has
        // been handled while the dialog is still up.
        server.data().getAsJsonObject("control").addProperty("oneKeyOpen", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the switches come while the privacy text is still read
        waitFor(AppSettings::isOneKeySwitch);
        assertNotNull(privacyDialog());

        // With the switches already stored, the agree tap alone has to lead on to MainActivity.
        privacyDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        // the splash closes under the main screen
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingAsksToConfirmAndLeavesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Refusing does not close the privacy text. A second dialog opens to confirm, found by its
        // own refuse view, and it must be a different dialog from the privacy one.
        privacyDialog().findViewById(R.id.tv_refuse).performClick();
        Dialog confirm = dialogWith(R.id.tv_refuse);
        assertNotNull(privacyDialog());
        assertFalse(confirm == privacyDialog());

        // back to the privacy text, then refuse for good
        confirm.findViewById(R.id.tv_agree).performClick();
        // In the confirm dialog the agree view means going back, so it closes only the confirm
        // dialog.
        assertFalse(confirm.isShowing());
        assertNotNull(privacyDialog());
        privacyDialog().findViewById(R.id.tv_refuse).performClick();
        // The second refuse, this time in the confirm dialog, is final and closes both dialogs,
        // since neither still holds a refuse view.
        dialogWith(R.id.tv_refuse).findViewById(R.id.tv_refuse).performClick();
        assertNull(dialogWith(R.id.tv_refuse));

        // Refusing stores no consent and starts no service, yet the splash still goes on to
        // MainActivity.
        assertEquals(0, AppSettings.getPrivacyPolicyResult());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void storedConsentSkipsTheDialogAndFailedSwitchesFallBackToDefaults() {
        // Stored consent makes the splash skip the dialog. Communication off and an old entrance
        // URL are seeded so the defaults applied after the failed control call become visible.
        AppSettings.setPrivacyPolicyResult(1);
        AppSettings.setCommunication(false);
        AppSettings.setOverrideEntranceUrl("https://old.shop.example");
        // The next /config/control request answers with status 500.
        server.failNext("/config/control", 500);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(privacyDialog());

        // After the failure, communication turns back on and the override URL is cleared; null and
        // empty are both accepted.
        waitFor(AppSettings::isCommunication);
        assertTrue(AppSettings.getOverrideEntranceUrl() == null || AppSettings.getOverrideEntranceUrl().isEmpty());
        // The device report is still sent even though the control call failed.
        waitFor(() -> called("/app/device-info/report"));
        Intent main = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
