/*
 * Drives the login screen under Robolectric against the test server and checks what each login
 * flow sends, shows and stores. Most tests reach LoginActivity the way the app does: another
 * screen asks for a login, the started intent is captured and opened, and after a login the
 * waiting screen's next start is checked. Each test begins logged out with one-key login off
 * (MeTestCase's @Before), so tests that want one-key login switch it on first. Recorded server
 * calls add up within a test, so awaitCalls thresholds rise from one attempt to the next.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CancelAccountActivity;
import com.wellafen.mall.me.view.activity.ChangePhoneNumberActivity;
import com.wellafen.mall.me.view.activity.CheckSuccessActivity;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.me.view.activity.PrivacyCenterActivity;
import com.wellafen.mall.me.view.activity.TransactionInputActivity;
import com.wellafen.mall.widget.PassWordInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.network.TokenManager;
import app.setting.AppSettings;
import app.toast.Md5Util;
import app.util4.UserManager;

/**
 * Login by password and by SMS code (LoginActivity through OneKeyLoginHelper), the fallback from
 * the one-key login stand-in, the token heartbeat, the phone number change and the verification
 * page.
 */
public class LoginTest extends MeTestCase {

    /**
     * Sets the whole text at once instead of typing key events, so any text watcher on the field
     * sees the full value in one change.
     */
    private void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * A job that needs a login (cancelling the account, from the privacy centre) opens the login.
     */
    private LoginActivity openLoginFromPrivacyCentre(PrivacyCenterActivity[] host) {
        // setup() runs create, start and resume before the tap; the one-element array hands this
        // host back to the caller, which later reads what it starts after the login.
        host[0] = Robolectric.buildActivity(PrivacyCenterActivity.class).setup().get();
        click(host[0], R.id.tv_account_cancellation);
        // peekNextStartedActivity looks without taking the intent, so open() can still take it as
        // LoginActivity's start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = open(LoginActivity.class);
        // Returns only once the agreement line shows its text, so the tests act on a screen whose
        // agreement line is ready.
        awaitText(login.findViewById(R.id.tv_agreement), "我已阅读并同意《用户服务协议》和《隐私政策》");
        return login;
    }

    /**
     * Switches the title between modes, proves the agreement check sends nothing, then tries a
     * wrong and a right password for the seed user 10001; success must finish the screen and let
     * the privacy centre go on to account cancellation.
     */
    @Test
    public void passwordLoginRunsTheJobThatAskedForIt() {
        PrivacyCenterActivity[] host = new PrivacyCenterActivity[1];
        LoginActivity login = openLoginFromPrivacyCentre(host);
        // the one-key login is off: the code login shows alone
        assertEquals(View.GONE, login.findViewById(R.id.container_other_login).getVisibility());
        assertEquals("验证码登录", text(login.getWindow().getDecorView(), R.id.tv_black_title));

        // The code-login link toggles to password mode, and the title names the mode now shown.
        click(login, R.id.tv_login_code);
        assertEquals("密码登录", text(login.getWindow().getDecorView(), R.id.tv_black_title));
        // a forgotten password: back to the code login
        click(login, R.id.tv_forget_account);
        assertEquals("验证码登录", text(login.getWindow().getDecorView(), R.id.tv_black_title));
        click(login, R.id.tv_login_code);
        type(login, R.id.et_account, "13800138000");
        type(login, R.id.et_pwd, "wrong");
        // the agreements must be accepted first
        click(login, R.id.tv_login);
        // The toast together with zero recorded calls shows the agreement check stops the login
        // before any request.
        assertEquals("请先阅读并同意相关协议", toast());
        assertEquals(0, callsTo("/user/login-by-mobile"));

        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.tv_login);
        // Counts are for the whole test: 1 here and 2 below are the first and second login
        // attempts.
        awaitCalls("/user/login-by-mobile", 1);
        awaitToast("账号或密码错误");
        // A refused password must leave no session behind.
        assertFalse(UserManager.getInstance().isLogin());

        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        awaitCalls("/user/login-by-mobile", 2);
        // Waiting for the screen to finish lets the success handling run before the toast and user
        // id are read.
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("10001", UserManager.getInstance().getUserId());
        // The recorded request body holds the password exactly as entered.
        assertEquals("abc123", lastCall("/user/login-by-mobile").str("password"));
        // the job that asked for the login goes on
        assertEquals(CancelAccountActivity.class.getName(),
                shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
        // the user's switches are read, and the requests carry the user's token
        awaitCalls("/user/notify-recommend-switch", 1);
        assertTrue(AppSettings.isSyncRecommendNotify());
        // The switch request must carry the token stored by the login, not one held from before
        // it.
        assertEquals(AppSettings.getServerToken(), lastCall("/user/notify-recommend-switch").token());
    }

    /**
     * With one-key login on, opening the login fetches the agreements for group RE and lands in
     * forced code login; a code is then sent to a new number, a wrong code is refused and the
     * right one creates an account.
     */
    @Test
    public void smsCodeLoginAfterTheOneKeyLoginFails() {
        // with the one-key login on, its agreements are fetched and the stand-in fails: the code
        // login opens instead
        AppSettings.setOneKeySwitch(true);
        PrivacyCenterActivity[] host = new PrivacyCenterActivity[1];
        LoginActivity login = openLoginFromPrivacyCentre(host);
        assertEquals("RE", lastCall("/agreement/by-group").str("group"));
        // The forceLogin extra marks the intent that opens the code login directly.
        assertTrue(login.getIntent().getBooleanExtra("forceLogin", false));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);

        // Ten digits leave the send-code button disabled; the eleven-digit number below enables
        // it, and its tap must reach the server.
        type(login, R.id.et_account, "1390013900");
        assertFalse(login.findViewById(R.id.tv_login_verification).isEnabled());
        type(login, R.id.et_account, "13900139000");
        click(login, R.id.tv_login_verification);
        awaitCalls("/sms/send-with-agency", 1);
        // The issued code is read back from the test server by number and type LOGIN, so no SMS is
        // needed.
        String code = server.smsCode("13900139000", "LOGIN");
        assertEquals("LOGIN", lastCall("/sms/send-with-agency").str("codeType"));

        // Picks a code that cannot match: if the issued code is 000000 the entry is 111111,
        // otherwise 000000.
        type(login, R.id.et_vertification_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        awaitCalls("/user/login-by-mobile", 1);
        awaitToast("账号或密码错误");

        type(login, R.id.et_vertification_code, code);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        // a new number gets an account
        assertEquals("13900139000", UserManager.getInstance().getPhone());
        // A user id other than the seed's 10001 shows a new account was made rather than the seed
        // user matched.
        assertNotEquals("10001", UserManager.getInstance().getUserId());
    }

    /**
     * A 500 on the agreements fetch must show the failure toast and still lead to the login
     * screen.
     */
    @Test
    public void agreementsThatFailStillOpenTheCodeLogin() {
        AppSettings.setOneKeySwitch(true);
        server.failNext("/agreement/by-group", 500);
        PrivacyCenterActivity host = Robolectric.buildActivity(PrivacyCenterActivity.class).setup().get();
        click(host, R.id.tv_account_cancellation);
        awaitCalls("/agreement/by-group", 1);
        assertEquals("获取协议失败", toast());
        // open() asserts the next started activity is LoginActivity, which is this test's real
        // check.
        open(LoginActivity.class);
    }

    @Test
    public void oneKeyButtonFallsBackToTheCodeLogin() {
        // without an activity at hand, the login offers the one-key login while it is on
        AppSettings.setOneKeySwitch(true);
        // Asked with the application context rather than an activity, checkLogin starts the login
        // with the one-key entry shown.
        UserManager.getInstance().checkLogin(app);
        Intent intent = started(LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = controller.get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.container_other_login).getVisibility());
        click(login, R.id.tv_login_onekey);
        // The one-key tap fetches the agreements again, bringing this test's count to two.
        awaitCalls("/agreement/by-group", 2);
        // the stand-in has no carrier: the code login comes back alone
        Intent codeLogin = shadowOf(login).getNextStartedActivity();
        assertTrue(codeLogin.getBooleanExtra("forceLogin", false));
        // newIntent delivers the fallback intent to the same activity instance, so the check below
        // is on how this screen handles a new intent.
        controller.newIntent(codeLogin);
        assertEquals(View.GONE, login.findViewById(R.id.container_other_login).getVisibility());
    }

    @Test
    public void tokenHeartbeatKeepsTheUsersSession() {
        // login() gives the seed user a session; the refresh must replace its token and the user
        // info must still be readable with the new one.
        login();
        String token = AppSettings.getServerToken();
        // what the heartbeat (BaseApplication.startHeartbeat) runs every 10 minutes
        AtomicReference<Boolean> renewed = new AtomicReference<>();
        // The result comes through the callback; the AtomicReference carries it across, and null
        // means no answer yet.
        TokenManager.refreshTokenIfNeeded(renewed::set, TokenManager.getCachedToken());
        await(() -> renewed.get() != null);
        assertTrue(renewed.get());
        // A different stored token shows the renewal replaced it.
        assertNotEquals(token, AppSettings.getServerToken());
        assertEquals("小王", readUserInfo().userName);

        // a device nobody is logged in on gets a device token
        UserManager.getInstance().logout();
        // Cleared so the await below waits for the second answer rather than seeing the first.
        renewed.set(null);
        TokenManager.refreshTokenIfNeeded(renewed::set, TokenManager.getCachedToken());
        await(() -> renewed.get() != null);
        // With only a device token the server refuses the user info, which readUserInfo turns into
        // null.
        assertNull(readUserInfo());
    }

    @Test
    public void phoneNumberChangesAfterThePayPasswordCheck() {
        login();
        // The seed user's pay password is stored as the lowercase MD5 of 123456, and
        // hasTradePassword is set to 1 on the local user info before the check screen starts.
        user("10001").addProperty("tradePassword", Md5Util.md5("123456").toLowerCase());
        UserManager.getInstance().userInfo.hasTradePassword = 1;
        TransactionInputActivity check = start(TransactionInputActivity.class, new Intent(app, TransactionInputActivity.class));
        ((PassWordInputView) check.findViewById(R.id.input_view_pwd)).setText("123456");
        awaitCalls("/user/pay-password/verify", 1);
        // The passed check opens the phone-change screen; the same intent is reused below for a
        // second change.
        Intent intent = started(ChangePhoneNumberActivity.class);
        ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class, intent);

        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13700137000");
        click(change, R.id.tv_send_code);
        awaitCalls("/sms/send-with-agency", 1);
        String code = server.smsCode("13700137000", "CHANGE_PHONE");
        // a wrong code first: refused, and the check's token still lets the right one through
        ((EditText) change.findViewById(R.id.et_send_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(change, R.id.tv_finish);
        awaitCalls("/user/phone/update", 1);
        awaitToast("验证码错误");
        ((EditText) change.findViewById(R.id.et_send_code)).setText(code);
        click(change, R.id.tv_finish);
        awaitCalls("/user/phone/update", 2);
        waitFor(change::isFinishing);
        assertEquals("手机号修改成功", toast());
        // Both the server's user record and the local UserManager copy must hold the new number.
        assertEquals("13700137000", user("10001").get("phone").getAsString());
        assertEquals("13700137000", UserManager.getInstance().getPhone());

        // the check's token lets one change through
        ChangePhoneNumberActivity again = start(ChangePhoneNumberActivity.class, intent);
        ((EditText) again.findViewById(R.id.et_phone_number)).setText("13700137001");
        click(again, R.id.tv_send_code);
        awaitCalls("/sms/send-with-agency", 2);
        ((EditText) again.findViewById(R.id.et_send_code)).setText(server.smsCode("13700137001", "CHANGE_PHONE"));
        click(again, R.id.tv_finish);
        awaitCalls("/user/phone/update", 3);
        // The third update still reaches the server and comes back refused as a toast, leaving the
        // screen open.
        awaitToast("请先验证交易密码");
        assertFalse(again.isFinishing());
    }

    @Test
    public void verificationPageShowsTheMaskedNumber() {
        CheckSuccessActivity page = start(CheckSuccessActivity.class,
                new Intent(app, CheckSuccessActivity.class).putExtra("phone", "13800138000"));
        // The number keeps its first three and last four digits: 13800138000 is shown as
        // 138****8000.
        assertEquals("恭喜您，138****8000验证成功！", text(page.getWindow().getDecorView(), R.id.tv_success_text));
    }
}
