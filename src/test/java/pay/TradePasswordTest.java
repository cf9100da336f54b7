/*
 * Drives the trade password screens and the delivery date page through Robolectric against the
 * mall server. Setting the password takes two equal six-digit entries, after which the server
 * keeps it hashed and the user manager marks it set. Checking it and finding it again by SMS each
 * end by opening the next screen with what the server returned. The date page sends the chosen ids
 * back over the event bus, which TimeReceiver listens on for a single tap.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ConfirmHouseHoldActivity;
import com.wellafen.mall.index.view.activity.SetPwdStatusActivity;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.me.view.activity.ChangePhoneNumberActivity;
import com.wellafen.mall.me.view.activity.RequestPasswordActivity;
import com.wellafen.mall.me.view.activity.TransactionInputActivity;
import com.wellafen.mall.widget.PassWordInputView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util4.EventBus;
import app.util4.UserManager;
import event.TimeSelectEvent;

/**
 * The trade password: setting it (TransactionPwdActivity, SetPwdStatusActivity), checking it
 * (TransactionInputActivity) and finding it again by SMS (RequestPasswordActivity); and the
 * delivery and install time page (ConfirmHouseHoldActivity) the cash order sends the user through.
 */
public class TradePasswordTest extends PayCase {

    /**
     * Receives the dates the confirm order page subscribes to.
     */
    public static class TimeReceiver {
        /**
         * The last event received; null until the confirm tap posts one.
         */
        TimeSelectEvent chosen;

        /**
         * EventBus finds the handler by this annotation, which is why the method and its class are
         * public.
         */
        @Subscribe
        public void onTimeSelected(TimeSelectEvent event) {
            chosen = event;
        }
    }

    /**
     * The first entry of the server's users array, which the tests read as the logged-in seed
     * account.
     */
    private static JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Sets all six digits at once; the pages act on a full entry without any further tap.
     */
    private static void enter(Activity page, String digits) {
        ((PassWordInputView) page.findViewById(R.id.input_view_pwd)).setText(digits);
    }

    @Test
    public void tradePasswordIsSetWhenTypedTwiceTheSame() {
        login();
        TransactionPwdActivity page = Robolectric.buildActivity(TransactionPwdActivity.class,
                new Intent(context, TransactionPwdActivity.class).putExtra("phone", PHONE)).setup().get();
        assertEquals("请设置6位数字交易密码", text(page, R.id.tv_string));
        enter(page, "135790");
        assertEquals("请再次输入交易密码", text(page, R.id.tv_string));
        // A different repeat shows a toast, sends no request and returns to the first prompt.
        enter(page, "135791");
        idleFor(10);
        assertEquals("两次输入的密码不一致，请重新设置", toast());
        assertEquals("请设置6位数字交易密码", text(page, R.id.tv_string));

        // a server error starts over
        server.failNext("/user/trade-password/set", 500);
        // After the failed save, both entries are typed again; this save being the first one
        // counted shows the mismatch sent none.
        enter(page, "135790");
        enter(page, "135790");
        awaitCalls("/user/trade-password/set", 1);
        assertEquals("网络异常", toast());
        assertEquals("请设置6位数字交易密码", text(page, R.id.tv_string));

        enter(page, "135790");
        enter(page, "135790");
        awaitCalls("/user/trade-password/set", 2);
        // The save carries the phone from the intent, and the server's user record holds the md5
        // of the digits; the app's user manager also records the password as set.
        assertEquals(PHONE, lastCall("/user/trade-password/set").str("phone"));
        assertEquals(md5("135790"), user().get("tradePassword").getAsString());
        assertTrue(UserManager.getInstance().hasTradePassword());
        SetPwdStatusActivity done = startNext(SetPwdStatusActivity.class);
        assertTrue(page.isFinishing());
        done.findViewById(R.id.tv_back).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void tradePasswordCheckLetsThePhoneChangeThrough() {
        login();
        setTradePassword("135790");
        TransactionInputActivity page = Robolectric.buildActivity(TransactionInputActivity.class).setup().get();
        // A wrong entry is checked by the server, and the dialog reports four tries left while the
        // page stays open.
        enter(page, "000000");
        awaitCalls("/user/pay-password/verify", 1);
        assertEquals("交易密码错误，您还有4次机会", dialogText(R.id.tv_content));
        assertFalse(page.isFinishing());

        enter(page, "135790");
        awaitCalls("/user/pay-password/verify", 2);
        Intent next = nextStarted(ChangePhoneNumberActivity.class);
        // the token of the check lets one phone change through
        assertEquals(server.data().getAsJsonArray("payTokens").get(0).getAsString(), next.getStringExtra("transactionToken"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void forgottenTradePasswordIsSetAgainAfterTheSmsCode() {
        login();
        // The type extra picks the forgotten-password mode, whose title and tip show the phone
        // with its middle digits masked.
        RequestPasswordActivity page = Robolectric.buildActivity(RequestPasswordActivity.class,
                new Intent(context, RequestPasswordActivity.class).putExtra("type", RequestPasswordActivity.TYPE_FORGET_PAY_PWD)).setup().get();
        assertEquals("找回交易密码", text(page, R.id.tv_title_text));
        assertEquals("验证码将发送至138****8000", text(page, R.id.tv_title_tips));
        // The code is sent with type TRADE_PWD, and smsCode reads back the one the server issued
        // for that phone and type.
        page.findViewById(R.id.tv_send_code).performClick();
        awaitCalls("/sms/send-with-agency", 1);
        assertEquals("TRADE_PWD", lastCall("/sms/send-with-agency").str("codeType"));
        String code = server.smsCode(PHONE, "TRADE_PWD");

        // A wrong code gets a toast and leaves the page open; the right one is then checked in a
        // second call.
        type(page, R.id.et_vertification_code, "000000");
        page.findViewById(R.id.tv_next).performClick();
        awaitCalls("/sms/verify-login", 1);
        assertEquals("验证码错误", toast());
        type(page, R.id.et_vertification_code, code);
        page.findViewById(R.id.tv_next).performClick();
        awaitCalls("/sms/verify-login", 2);
        assertEquals(PHONE, nextStarted(TransactionPwdActivity.class).getStringExtra("phone"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void deliveryAndInstallDatesAreChosenAndSentBack() {
        // Two delivery dates, and install lists keyed by the same ids: id 1 offers only 11, id 2
        // offers 21 and 22. With reservingId 1 and installDateId 11 the page starts on 05-20 and
        // 05-21, each shown as date and weekday.
        String dates = "[{\"id\":1,\"date\":\"05-20\",\"week\":\"周一\"},{\"id\":2,\"date\":\"05-21\",\"week\":\"周二\"}]";
        String installs = "[{\"id\":1,\"dateList\":[{\"id\":11,\"date\":\"05-21\",\"week\":\"周二\"}]},"
                + "{\"id\":2,\"dateList\":[{\"id\":21,\"date\":\"05-22\",\"week\":\"周三\"},{\"id\":22,\"date\":\"05-23\",\"week\":\"周四\"}]}]";
        Intent intent = new Intent(context, ConfirmHouseHoldActivity.class).putExtra("reservingList", dates)
                .putExtra("installList", installs).putExtra("reservingId", 1L).putExtra("installDateId", 11L);
        ConfirmHouseHoldActivity page = Robolectric.buildActivity(ConfirmHouseHoldActivity.class, intent).setup().get();
        assertEquals("05-20 周一", text(page, R.id.house_hold_send_time));
        assertEquals("05-21 周二", text(page, R.id.house_hold_install_time));

        // another delivery date brings its own install dates
        page.findViewById(R.id.house_hold_send_layout).performClick();
        idleFor(10);
        ListView list = dialogView(R.id.dialog_choose_listview);
        layout(list);
        // Picking delivery id 2 swaps in its install list and selects its first entry, 21, so the
        // install text becomes 05-22; layout() first lays out the dialog's rows so the tap can
        // find one.
        tap(list, "05-21 周二");
        assertEquals("05-21 周二", text(page, R.id.house_hold_send_time));
        assertEquals("05-22 周三", text(page, R.id.house_hold_install_time));

        // The receiver is on the bus only for the confirm tap, so it holds just that event:
        // delivery id 2 and install id 21, after which the page finishes.
        TimeReceiver receiver = new TimeReceiver();
        EventBus.register(receiver);
        tap(page.getWindow().getDecorView(), "确定");
        EventBus.unregister(receiver);
        assertEquals(2, receiver.chosen.dateId);
        assertEquals(21, receiver.chosen.installDateId);
        assertTrue(page.isFinishing());
    }
}
