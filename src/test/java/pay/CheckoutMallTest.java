/*
 * Drives the mall cashier opened with an order number through its pay types. It covers bank card
 * payment with trade password and bank SMS code, Alipay instalments with the contract check,
 * coupons and a failing reload, permission tips before confirm with a count of wrong passwords,
 * and the redirects when the trade password or agreement payment is missing. Each test seeds the
 * user and an order through PayCase, opens the cashier with open, then waits for each server call
 * with awaitCalls before checking views, toasts, dialogs or request bodies the server recorded.
 * row and choose are static so other tests can find rows of the cashier's pay type list.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.auth.agreement.AgreementPaymentActivity;
import com.wellafen.mall.cash.view.activity.VerifyActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.widget.PassWordInputView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import api.MallApi;
import app.setting.AppSettings;
import mallserver.MallServer;
import mallserver.PayEndpoints;

/**
 * The mall cashier (CheckoutFromMallActivity with CheckoutMallPresenter) as the order pages open it
 * with the order number.
 */
public class CheckoutMallTest extends PayCase {

    /**
     * setup runs the page to resumed; waiting for the first /checkout/info reply means the amount
     * and pay types are on screen when it returns.
     */
    CheckoutFromMallActivity open(String orderNo) {
        Intent intent = new Intent(context, CheckoutFromMallActivity.class).putExtra("EXTRA_ORDER_NO", orderNo);
        CheckoutFromMallActivity cashier = Robolectric.buildActivity(CheckoutFromMallActivity.class, intent).setup().get();
        awaitCalls("/checkout/info", 1);
        return cashier;
    }

    /**
     * The row of the pay type list that shows text somewhere in it.
     */
    static View row(CheckoutFromMallActivity cashier, String text) {
        // Lays the list out so all rows are bound children, then matches by substring through
        // textView and returns the first row containing the text.
        RecyclerView list = cashier.findViewById(R.id.rv_settlement_type);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Failing here lets a bare call to row serve as an assertion that the row exists.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void bankCardPaymentGoesThroughPasswordAndSmsToThePendingResult() {
        login();
        verifyRealName();
        setTradePassword("135790");
        String orderNo = placeOrder(128);

        CheckoutFromMallActivity cashier = open(orderNo);
        awaitCalls("/bank/cards", 1);
        // The seeded order of 128 is shown as ¥128.00.
        assertEquals("¥128.00", text(cashier, R.id.tv_mall_order_amount));
        row(cashier, "花呗分期");
        row(cashier, "京东支付");
        // The card bound by verifyRealName is listed as bank name with its last four digits.
        row(cashier, "招商银行(5678)");

        // The pay button first asks /checkout/alert; confirming its dialog sends /checkout/confirm
        // and opens the password dialog.
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/alert", 1);
        // the credit warning, then the trade password
        tapDialog(R.id.tv_confirm);
        awaitCalls("/checkout/confirm", 1);
        PayCase.<PassWordInputView>dialogView(R.id.inputview_dialog).setText("135790");
        awaitCalls("/checkout/trade-password/verify", 1);

        // the bank's SMS code
        VerifyActivity verify = startNext(VerifyActivity.class);
        // The bank-card-pay call is awaited only after the SMS page is built from the intent the
        // cashier started.
        awaitCalls("/checkout/bank-card-pay", 1);
        PassWordInputView code = verify.findViewById(R.id.input_view_pwd);
        // A wrong code gets the error toast and the page stays for another try; the code the
        // server issued for PHONE then passes on the second confirm.
        code.setText("000000");
        awaitCalls("/checkout/pay-sms/confirm", 1);
        assertEquals("验证码错误", toast());
        code.setText(PayEndpoints.lastSmsCode(server, PHONE));
        awaitCalls("/checkout/pay-sms/confirm", 2);

        // The result page starts pending; running the looper 1500 ms lets the pay-result query
        // run, and the status stays pending.
        CheckoutMallResultActivity result = startNext(CheckoutMallResultActivity.class);
        assertEquals("支付中...", text(result, R.id.tv_result));
        idleFor(1500);
        awaitCalls("/checkout/pay-result", 1);
        assertEquals("支付中...", text(result, R.id.tv_result));

        MallServer.Call confirm = lastCall("/checkout/confirm");
        assertEquals("BANK_PAY", confirm.str("payType"));
        assertEquals("1", confirm.str("bankCardId"));
        // The amount is sent as a number, so it is compared as a double with a 0.001 tolerance.
        assertEquals(128, confirm.body.get("payAmount").getAsDouble(), 0.001);
        // the bank has not paid: the order is still to be paid
        assertEquals(1, order(orderNo).get("status").getAsInt());
    }

    /**
     * Taps the row of a pay type.
     */
    static void choose(CheckoutFromMallActivity cashier, String payTypeName) {
        // Unlike tap, this clicks the row's pay type container rather than the nearest clickable
        // parent of the text.
        row(cashier, payTypeName).findViewById(R.id.cl_paytype_layout).performClick();
    }

    @Test
    public void installmentWaitsForTheContractAndHandsTheTermToAlipay() {
        login();
        String orderNo = placeOrder(128);
        CheckoutFromMallActivity cashier = open(orderNo);

        choose(cashier, "花呗分期");
        // Choosing instalments reloads the info with ALIPAY_HBFX_APP and loads the card list a
        // second time.
        awaitCalls("/bank/cards", 2);
        assertEquals("ALIPAY_HBFX_APP", lastCall("/checkout/info").str("payType"));
        row(cashier, "¥43.31 x 3期");
        // The 3-term row is only checked to exist; the 6-term row is the one chosen.
        tap(row(cashier, "¥22.74 x 6期"), "¥22.74 x 6期");

        // the instalment contract is not ticked: nothing is confirmed
        cashier.findViewById(R.id.btn_go_pay).performClick();
        idleFor(100);
        assertEquals("为保障您的权益，请勾选消费分期合同", dialogText(R.id.tv_content));
        // callsTo of 0 shows the unticked contract stopped the payment before any confirm-no-bank
        // request.
        assertEquals(0, callsTo("/checkout/confirm-no-bank"));

        // the extra service of the term is left out and its cost asked again; then the contract
        RecyclerView services = cashier.findViewById(R.id.rv_service);
        layout(services);
        // Row 0 of the service list holds the extra service; unselecting it asks
        // installment-detail again with productId 3006 and isSelect false for that service.
        services.getChildAt(0).findViewById(R.id.iv_service_select).performClick();
        awaitCalls("/checkout/installment-detail", 1);
        MallServer.Call detail = lastCall("/checkout/installment-detail");
        assertEquals("3006", detail.str("productId"));
        assertEquals(false, detail.body.getAsJsonArray("extraServices").get(0).getAsJsonObject().get("isSelect").getAsBoolean());
        // Row 1 holds the contract tick; once ticked, the pay button goes on to /checkout/sign.
        services.getChildAt(1).findViewById(R.id.iv_agreement).performClick();
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 1);
        MallServer.Call sign = lastCall("/checkout/sign");
        assertEquals("ALIPAY_HBFX_APP", sign.str("payType"));
        assertEquals("6", sign.str("isMini"));
        // The sign body carries the pay type and the isMini and isOqGw values this 6-term choice
        // sends.
        assertEquals("N", sign.str("isOqGw"));

        // Alipay answers cancelled unless a test says otherwise
        CheckoutMallResultActivity result = startNext(CheckoutMallResultActivity.class);
        // No AliPayUtils result is set here, unlike the deposit and down-payment tests, so the
        // result page shows failure with the cancel toast.
        assertEquals("支付失败", text(result, R.id.tv_result));
        assertEquals("用户取消支付宝支付！", toast());
    }

    @Test
    public void couponOfThePayTypeIsTakenOffAndCanBeDeclined() {
        login();
        CheckoutFromMallActivity cashier = open(placeOrder(128));
        // the usable coupon worth most is chosen; the one for orders of 1000 is not usable
        assertEquals("支付宝立减10元", text(cashier, R.id.tv_item_settlement_coupon));
        // 128.00 less the 10 coupon gives the total of 118.00.
        assertEquals("总支付 ¥ 118.00", text(cashier, R.id.tv_checkout_order_amount));

        cashier.findViewById(R.id.tv_item_settlement_coupon).performClick();
        dialogView(R.id.dialog_choose_cancel).performClick();
        awaitCalls("/checkout/info", 2);
        // Declining in the coupon dialog reloads the info with couponId -1, and the total goes
        // back to 128.00.
        assertEquals("-1", lastCall("/checkout/info").str("couponId"));
        assertEquals("暂不使用优惠券", text(cashier, R.id.tv_item_settlement_coupon));
        assertEquals("总支付 ¥ 128.00", text(cashier, R.id.tv_checkout_order_amount));

        // a server error keeps the page and what it shows
        server.failNext("/checkout/info", 500);
        cashier.findViewById(R.id.tv_item_settlement_coupon).performClick();
        dialogView(R.id.dialog_choose_cancel).performClick();
        // The third info call is the one failNext answers with 500; the page only toasts and stays
        // open.
        awaitCalls("/checkout/info", 3);
        assertEquals("网络异常", toast());
        assertTrue(!cashier.isFinishing());
    }

    /**
     * Taps the permission tip that is up and returns its title.
     */
    static String confirmTip() {
        // Takes the latest dialog, taps the nearest clickable parent of its title text and returns
        // the title; two calls in a row each see the tip shown after the previous one was tapped.
        Dialog tip = ShadowDialog.getLatestDialog();
        // The title id comes from the architecture module's R, not the app's.
        TextView title = tip.findViewById(com.wellafen.mall.architecture.R.id.tv_apply_permissions_title);
        tap(title, title.getText().toString());
        return title.getText().toString();
    }

    @Test
    public void riskConsentComesBeforeTheConfirmAndAWrongPasswordCountsTheChancesLeft() {
        login();
        verifyRealName();
        setTradePassword("135790");
        // the privacy consent was given at launch
        AppSettings.setPrivacyPolicyResult(1);
        CheckoutFromMallActivity cashier = open(placeOrder(128));
        awaitCalls("/bank/cards", 1);

        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/alert", 1);
        tapDialog(R.id.tv_confirm);
        // device info, then location, then Android asks; the user refuses
        assertEquals("设备信息权限", confirmTip());
        assertEquals("定位权限", confirmTip());
        idleFor(100);
        ShadowActivity.PermissionsRequest ask =
                shadowOf(cashier).getLastRequestedPermission();
        // The request is answered straight through onRequestPermissionsResult with its own request
        // code and permissions and one result per permission.
        cashier.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[ask.requestedPermissions.length]);
        // the confirm goes on without what was refused
        awaitCalls("/checkout/confirm", 1);

        PassWordInputView input = dialogView(R.id.inputview_dialog);
        input.setText("000000");
        awaitCalls("/checkout/trade-password/verify", 1);
        // One wrong password leaves 4 of the 5 tries; the loop makes tries 2 to 5, each awaited by
        // the running total of verify calls.
        assertEquals("请输入正确的6位验证码，您今天还有4次机会", toast());
        for (int i = 2; i <= 5; i++) {
            input.setText("000000");
            awaitCalls("/checkout/trade-password/verify", i);
        }
        // the fifth miss closes the dialog and reloads the cashier
        assertEquals("验证码输入错误，您今天机会用完了", toast());
        // After the fifth miss no bank-card-pay request was ever made.
        assertEquals(0, callsTo("/checkout/bank-card-pay"));
    }

    @Test
    public void bankPayWithoutTradePasswordOrAgreementPaymentOpensTheirPages() {
        login();
        verifyRealName();
        // Binds a second card, ending 7890, straight through MallApi before the cashier opens; it
        // is the card bound without agreement payment.
        request(l -> MallApi.bindCardForProduct(context, PHONE, ID_CARD, "王小明", "6222021234567890", "", "", l));
        CheckoutFromMallActivity cashier = open(placeOrder(128));
        awaitCalls("/bank/cards", 1);

        // no trade password yet: the confirm goes through, then the password is to be set
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/alert", 1);
        tapDialog(R.id.tv_confirm);
        awaitCalls("/checkout/confirm", 1);
        Intent next = nextStarted(TransactionPwdActivity.class);
        // The trade password page receives the user's phone as the phone extra.
        assertEquals(PHONE, next.getStringExtra("phone"));

        // the card bound without agreement payment leads to opening it
        tap(row(cashier, "工商银行(7890)"), "工商银行(7890)");
        cashier.findViewById(R.id.btn_go_pay).performClick();
        // The awaited count of 2 means this path was called once before in the test; this call
        // names card 2.
        awaitCalls("/bank/auth-for-pay", 2);
        assertEquals("2", lastCall("/bank/auth-for-pay").str("bankCardId"));
        next = nextStarted(AgreementPaymentActivity.class);
        assertEquals(2, next.getIntExtra("type", 0));
        // The agreement payment page opens with type 2 and product type AMFT.
        assertEquals("AMFT", next.getStringExtra("productType"));
    }
}
