/*
 * Tests the real-name check and the agreement-payment page against the mall test server. Each test
 * logs in, builds the activity with the extras its caller gives, types into fields and clicks. It
 * then checks the request bodies the server recorded and the user stored on the server. Correct
 * SMS codes are read back with `PayEndpoints.lastSmsCode`, the code the server last sent to the
 * phone. `pauseBetweenTaps` separates two commits, because a second tap of the same button within
 * a second is ignored.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.auth.agreement.AgreementPaymentActivity;
import com.wellafen.mall.auth.name.AuthNameActivity;
import com.wellafen.mall.model.bean.response.BankAuthResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.MallApi;
import app.util4.UserInfoCache;
import mallserver.MallServer;
import mallserver.PayEndpoints;

/**
 * The real-name check (AuthNameActivity with auth.AuthPresenter and AuthNameDialog) as the cashier
 * opens it, and opening agreement payment on a card (AgreementPaymentActivity with
 * app.auth.AuthPresenter) as the cashier's bank pay does.
 */
public class AuthTest extends PayCase {

    /**
     * Waits past the one-second guard against repeated taps of the same button.
     */
    static void pauseBetweenTaps() {
        // 1100 ms is the one-second guard plus a margin, measured on the wall clock.
        long end = System.currentTimeMillis() + 1100;
        await(() -> System.currentTimeMillis() > end);
    }

    private static JsonObject user() {
        // The first stored user, which is the seed user who is logged in.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void realNameCheckWithCardAndCodeVerifiesTheUser() {
        login();
        Intent intent = new Intent(context, AuthNameActivity.class)
                .putExtra("onlyRealName", true).putExtra("creditSource", "收银台");
        AuthNameActivity page = Robolectric.buildActivity(AuthNameActivity.class, intent).setup().get();
        awaitCalls("/auth/agreement-by-person", 1);
        // The page asks for the agreements under these two codes, and its tips title comes from
        // that reply.
        assertEquals("KLBX,REALNAME", lastCall("/auth/agreement-by-person").str("codes"));
        assertEquals("实名认证后可领取权益礼包", text(page, R.id.tv_tips_title));

        type(page, R.id.et_name, "王小明");
        type(page, R.id.et_idcard, ID_CARD);
        type(page, R.id.et_banknumber, CARD);
        // Typing the card number triggers the bank-name lookup.
        awaitCalls("/bank/name", 1);
        assertEquals("招商银行", text(page, R.id.tv_bank_name));
        type(page, R.id.et_bank_phone, PHONE);
        page.findViewById(R.id.tv_send_code).performClick();
        awaitCalls("/bank/sms-code-for-product/send", 1);
        MallServer.Call send = lastCall("/bank/sms-code-for-product/send");
        // The code is sent for the real-name purpose and for product AMFT.
        assertEquals("realName", send.str("codeType"));
        assertEquals("AMFT", send.str("product"));

        // a wrong code: the service gift is offered once more, declined, and the server refuses
        type(page, R.id.et_send_code, "000000");
        ((CheckBox) page.findViewById(R.id.cb_read_agree)).setChecked(true);
        page.findViewById(R.id.tv_commit).performClick();
        // Commit first offers the monthly account-security service in a dialog; the left button
        // declines it.
        assertEquals("开通后可享受账户安全保障服务，每月自动续期，可随时取消。", dialogText(R.id.tv_content));
        tapDialog(R.id.tv_left);
        awaitCalls("/auth/agreement", 1);
        assertEquals("验证码错误", toast());
        // The declined service is sent with isSelect "0". The wrong code is refused, so the user
        // is still not verified.
        assertEquals("0", lastCall("/auth/agreement").body.getAsJsonArray("agreements").get(0).getAsJsonObject().get("isSelect").getAsString());
        assertEquals(0, user().get("isIdentity").getAsInt());

        pauseBetweenTaps();
        type(page, R.id.et_send_code, PayEndpoints.lastSmsCode(server, PHONE));
        page.findViewById(R.id.tv_commit).performClick();
        // The right button accepts the service, which is sent as id 411 with isSelect "1" along
        // with the card and name.
        tapDialog(R.id.tv_right);
        awaitCalls("/auth/agreement", 2);
        MallServer.Call submit = lastCall("/auth/agreement");
        assertEquals(CARD, submit.str("cardNo"));
        assertEquals("王小明", submit.str("name"));
        assertEquals("411", submit.body.getAsJsonArray("agreements").get(0).getAsJsonObject().get("serviceId").getAsString());
        assertEquals("1", submit.body.getAsJsonArray("agreements").get(0).getAsJsonObject().get("isSelect").getAsString());
        assertTrue(page.isFinishing());
        // Success finishes the page, marks the cached user as verified, and stores the ID card on
        // the server.
        assertTrue(UserInfoCache.getInstance().isIdentity());
        assertEquals(1, user().get("isIdentity").getAsInt());
        assertEquals(ID_CARD, user().get("idCard").getAsString());
    }

    @Test
    public void realNameFormChecksItsFieldsBeforeSending() {
        login();
        AuthNameActivity page = Robolectric.buildActivity(AuthNameActivity.class,
                new Intent(context, AuthNameActivity.class)).setup().get();
        type(page, R.id.et_name, "王小明");
        type(page, R.id.et_idcard, "1101011990");
        // A ten-digit ID number and a card of no supported bank.
        type(page, R.id.et_banknumber, "9999999999999999");
        awaitCalls("/bank/name", 1);
        // a card of no supported bank leaves the bank empty
        assertEquals("", text(page, R.id.tv_bank_name));
        type(page, R.id.et_bank_phone, PHONE);
        page.findViewById(R.id.tv_send_code).performClick();
        // A short idle lets the toast show without any request being made.
        idleFor(100);
        // The ID check runs before a code is sent.
        assertEquals("请输入正确的身份证号", toast());
        ((CheckBox) page.findViewById(R.id.cb_read_agree)).setChecked(true);
        type(page, R.id.et_idcard, ID_CARD);
        page.findViewById(R.id.tv_commit).performClick();
        idleFor(100);
        // With the bank name empty, commit stops at the bank check.
        assertEquals("请输入银行类别！", toast());
        // Neither a code request nor a submit reaches the server.
        assertEquals(0, callsTo("/bank/sms-code-for-product/send") + callsTo("/auth/agreement"));
    }

    @Test
    public void agreementPaymentIsOpenedOnTheCardWithItsCode() {
        login();
        verifyRealName();
        // The card is bound for the product first. The pay auth for type 2 then returns it, but
        // without agreement payment opened.
        request(l -> MallApi.bindCardForProduct(context, PHONE, ID_CARD, "王小明", "6222021234567890", "", "", l));
        BankAuthResponse auth = request(l -> MallApi.getBankAuthForPay(context, 2, l));
        assertEquals(false, auth.data.hasBindCard);
        Intent intent = new Intent(context, AgreementPaymentActivity.class)
                .putExtra("data", auth.data).putExtra("type", 2).putExtra("productType", "AMFT");
        AgreementPaymentActivity page = Robolectric.buildActivity(AgreementPaymentActivity.class, intent).setup().get();
        awaitCalls("/auth/agreement-by-person", 1);
        // The page fills the card number and bank from the data extra.
        assertEquals("6222021234567890", text(page, R.id.et_banknumber));
        assertEquals("工商银行", text(page, R.id.tv_bank_name));
        assertEquals("已阅读并同意《网银在线代扣协议》及《个人信息授权书》", text(page, R.id.tv_read_agree));

        page.findViewById(R.id.tv_send_code).performClick();
        awaitCalls("/bank/sms-code-for-funding/send", 1);
        type(page, R.id.et_send_code, PayEndpoints.lastSmsCode(server, PHONE));
        ((CheckBox) page.findViewById(R.id.cb_read_agree)).setChecked(true);
        page.findViewById(R.id.tv_commit).performClick();
        awaitCalls("/bank/agreement-payment/open", 1);
        // The open request carries the type extra, 2.
        assertEquals(2, lastCall("/bank/agreement-payment/open").body.get("type").getAsInt());
        assertTrue(page.isFinishing());
        BankAuthResponse opened = request(l -> MallApi.getBankAuthForPay(context, 2, l));
        // After opening, the same query reports the card as bound.
        assertEquals(true, opened.data.hasBindCard);
    }
}
