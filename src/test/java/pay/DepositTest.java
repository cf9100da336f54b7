/*
 * Drives the presale cashier that pays either the deposit or the balance of an order, and its
 * result page. presaleOrder seeds an order whose extPayInfo and needPay pick the part due, and
 * open starts the cashier with order number and type, then waits for the init call. The tests
 * cover the agreement tick, an Alipay success that stays unconfirmed until the server marks the
 * order paid and the result is refreshed, a new intent replacing the order of a running cashier,
 * and a failed init followed by a cancelled JD Pay and paying again.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.jdpaysdk.author.AuthorActivity;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.deposit.CheckoutDepositActivity;
import com.wellafen.mall.checkout.mall.deposit.CheckoutDepositResultActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import mallserver.PayEndpoints;
import util.AliPayUtils;

/**
 * The deposit and balance cashier (CheckoutDepositActivity with PayPresenterImpl) as the order
 * detail opens it, and its result page (CheckoutDepositResultActivity with PayResultPresenter).
 */
public class DepositTest extends PayCase {

    /**
     * A presale order of the user: a deposit of 50 and a balance of 259, needPay saying which is due.
     */
    private String presaleOrder(int needPay) {
        // The order total of 309 is the deposit of 50 plus the balance of 259.
        String orderNo = placeOrder(309);
        JsonObject ext = new JsonObject();
        ext.addProperty("depositAmount", "50.00");
        ext.addProperty("balanceAmount", "259.00");
        // With needPay 2 the deposit is marked done (status 1); balanceStatus starts at 0 either
        // way.
        ext.addProperty("depositStatus", needPay == 1 ? 0 : 1);
        ext.addProperty("balanceStatus", 0);
        ext.addProperty("needPay", needPay);
        order(orderNo).add("extPayInfo", ext);
        return orderNo;
    }

    private CheckoutDepositActivity open(String orderNo, int type) {
        // The tests pass type 1 for a deposit order and type 2 for a balance order, matching
        // needPay.
        Intent intent = new Intent(context, CheckoutDepositActivity.class).putExtra("ext_orderNo", orderNo).putExtra("ext_type", type);
        CheckoutDepositActivity cashier = Robolectric.buildActivity(CheckoutDepositActivity.class, intent).setup().get();
        awaitCalls("/checkout/ext-pay-init", 1);
        return cashier;
    }

    @Test
    public void depositPaidWithAlipayIsConfirmedByTheServer() {
        login();
        String orderNo = presaleOrder(1);
        CheckoutDepositActivity cashier = open(orderNo, 1);
        assertEquals("50.00", text(cashier, R.id.tv_down_payment_amount));
        assertEquals("定金支付成功后，请在活动结束前支付尾款", text(cashier, R.id.tv_deposit_tips));

        // the deposit agreement first
        cashier.findViewById(R.id.container_confirm).performClick();
        idleFor(100);
        assertEquals("请同意并勾选《定金支付协议》", toast());
        // Without the agreement ticked, confirm only toasts and sign-by-ext is never called.
        assertEquals(0, callsTo("/checkout/sign-by-ext"));

        ((CheckBox) cashier.findViewById(R.id.cb_agreement)).setChecked(true);
        // The next Alipay answer is set before confirming, so the SDK step reports success.
        AliPayUtils.setNextResultForTest(AliPayUtils.Result.SUCCESS);
        cashier.findViewById(R.id.container_confirm).performClick();
        awaitCalls("/checkout/sign-by-ext", 1);
        assertEquals("ALIPAY_APP", lastCall("/checkout/sign-by-ext").str("payType"));
        // The order number used for signing is read from the request, since it is the one later
        // marked paid on the server.
        String extOrderNo = lastCall("/checkout/sign-by-ext").str("orderNo");

        CheckoutDepositResultActivity result = startNext(CheckoutDepositResultActivity.class);
        awaitCalls("/checkout/pay-result", 1);
        // An Alipay success alone does not make the order paid: the pay-result query still reports
        // it as being confirmed.
        assertEquals("支付确认中", text(result, R.id.tv_result));

        PayEndpoints.markPaidForTest(server, extOrderNo);
        tap(result.findViewById(R.id.tv_color_action), "刷新结果");
        awaitCalls("/checkout/pay-result", 2);
        assertEquals("支付成功", text(result, R.id.tv_result));
        // After markPaidForTest, refreshing queries again and shows success, and needPay moves
        // from 1 to 2, the balance.
        assertEquals(2, order(orderNo).getAsJsonObject("extPayInfo").get("needPay").getAsInt());

        // looking at the orders closes the paid cashier too
        tap(result.findViewById(R.id.tv_color_action), "查看订单");
        nextStarted(MyOrderActivity.class);
        idleFor(100);
        // Opening the orders starts MyOrderActivity, and the deposit cashier is finishing once the
        // looper has run.
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void aCashierOpenedAgainShowsTheNewOrder() {
        login();
        String deposit = presaleOrder(1);
        String balance = presaleOrder(2);
        Intent first = new Intent(context, CheckoutDepositActivity.class).putExtra("ext_orderNo", deposit).putExtra("ext_type", 1);
        ActivityController<CheckoutDepositActivity> controller = Robolectric.buildActivity(CheckoutDepositActivity.class, first).setup();
        awaitCalls("/checkout/ext-pay-init", 1);
        // newIntent hands the balance order to the running cashier, which reloads init for it and
        // shows 259.00 in place of 50.00.
        controller.newIntent(new Intent(context, CheckoutDepositActivity.class).putExtra("ext_orderNo", balance).putExtra("ext_type", 2));
        awaitCalls("/checkout/ext-pay-init", 2);
        assertEquals(balance, lastCall("/checkout/ext-pay-init").str("orderNo"));
        assertEquals("259.00", text(controller.get(), R.id.tv_down_payment_amount));
    }

    @Test
    public void failedBalancePaymentOffersToPayAgain() {
        login();
        String orderNo = presaleOrder(2);
        server.failNext("/checkout/ext-pay-init", 500);
        open(orderNo, 2);
        // The first open gets a 500 from init and only toasts; a second cashier is then opened for
        // the same order.
        assertEquals("网络异常", toast());

        CheckoutDepositActivity cashier = open(orderNo, 2);
        assertEquals("259.00", text(cashier, R.id.tv_down_payment_amount));
        // JD Pay is picked by its text in the pay type list.
        tap(cashier.findViewById(R.id.rv_pay_type), "京东支付");
        cashier.findViewById(R.id.container_confirm).performClick();
        awaitCalls("/checkout/sign-by-ext", 1);
        assertEquals("JDPAY_APP", lastCall("/checkout/sign-by-ext").str("payType"));

        // JD Pay answers cancelled
        ShadowActivity.IntentForResult jd = shadowOf(cashier).getNextStartedActivityForResult();
        AuthorActivity sdk = Robolectric.buildActivity(AuthorActivity.class, jd.intent).setup().get();
        // The SDK page is built from the intent the cashier started for a result, and its result
        // code and intent are handed back to the cashier.
        shadowOf(cashier).receiveResult(jd.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        CheckoutDepositResultActivity result = startNext(CheckoutDepositResultActivity.class);
        assertEquals("支付失败", text(result, R.id.tv_result));
        // A cancelled JD payment goes to the failed result without any pay-result query.
        assertEquals(0, callsTo("/checkout/pay-result"));

        // paying again opens the cashier of the same balance
        tap(result.findViewById(R.id.tv_color_action), "重新支付");
        CheckoutDepositActivity again = startNext(CheckoutDepositActivity.class);
        // The init count of 3 includes the failed and the successful opens before this one.
        awaitCalls("/checkout/ext-pay-init", 3);
        assertEquals("259.00", text(again, R.id.tv_down_payment_amount));
    }
}
