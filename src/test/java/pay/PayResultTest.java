/*
 * Opens the pay result pages through Robolectric against the mall server and checks their text,
 * buttons, queries and where they lead. The cashier's result page starts from an intent with a
 * state name and the payment bundle the cashier presenter builds. One test keeps a page open while
 * the order changes on the server between refresh taps. The other covers the delayed query, the
 * final states, and the exchange and quota pages.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.entrance.ActivateQuotaActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.checkout.mall.result.JfCheckoutMallResultActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.payment.PaymentUtils;
import checkout.pay.CheckoutPayPresenter;
import mallserver.PayEndpoints;

/**
 * The pay result pages: CheckoutMallResultActivity (with app.payresult.PayResultPresenter) as the
 * cashiers open it, JfCheckoutMallResultActivity after a points exchange, and ActivateQuotaActivity.
 */
public class PayResultTest extends PayCase {

    /**
     * Puts the state under "EXTRA_STATE" and, under "EXTRA_EXTEND", the ALIPAY_APP bundle with the
     * order number added. setup() runs the activity through resume, so a query sent on open is
     * already out when the page is returned.
     */
    private CheckoutMallResultActivity result(String state, String orderNo) {
        Bundle args = CheckoutPayPresenter.buildPayArguments("ALIPAY_APP", null);
        args.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
        Intent intent = new Intent(context, CheckoutMallResultActivity.class)
                .putExtra("EXTRA_STATE", state).putExtra("EXTRA_EXTEND", args);
        return Robolectric.buildActivity(CheckoutMallResultActivity.class, intent).setup().get();
    }

    private static String resultText(CheckoutMallResultActivity page) {
        return text(page, R.id.tv_result);
    }

    @Test
    public void payingResultShowsWhatTheServerKnowsOfThePayment() {
        login();
        String orderNo = placeOrder(128);
        CheckoutMallResultActivity page = result("STATE_PAYING", orderNo);
        // A paying page queries the server once on open, for the order placed above, and offers
        // refresh but not the home button.
        awaitCalls("/checkout/pay-result", 1);
        assertEquals(orderNo, lastCall("/checkout/pay-result").str("orderNo"));
        assertEquals("支付中...", resultText(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_refresh).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.container_move_index).getVisibility());
        // The ad slot code follows the state: "payOf" while paying, "paySucceedOf" after success.
        assertEquals("payOf", lastCall("/ad/by-code").str("adobType"));

        // The order is changed on the server directly; a count of 2 shows the tap sent a fresh
        // query rather than reusing the first answer.
        PayEndpoints.markFailedForTest(server, orderNo);
        page.findViewById(R.id.container_refresh).performClick();
        awaitCalls("/checkout/pay-result", 2);
        assertEquals("支付失败", resultText(page));
        assertEquals(View.GONE, page.findViewById(R.id.container_refresh).getVisibility());

        PayEndpoints.markPaidForTest(server, orderNo);
        page.findViewById(R.id.container_refresh).performClick();
        awaitCalls("/checkout/pay-result", 3);
        assertEquals("支付成功，订单确认中", resultText(page));
        // Waited for, because the success slot's ad request can land after the text has already
        // changed.
        await(() -> "paySucceedOf".equals(lastCall("/ad/by-code").str("adobType")));
        assertEquals(3, order(orderNo).get("status").getAsInt());

        // a server error leaves the payment pending
        server.failNext("/checkout/pay-result", 500);
        page.findViewById(R.id.container_refresh).performClick();
        awaitCalls("/checkout/pay-result", 4);
        assertEquals("支付中...", resultText(page));

        // Opens the order list with flag "0" and finishes the result page.
        page.findViewById(R.id.container_move_order).performClick();
        Intent orders = nextStarted(MyOrderActivity.class);
        assertEquals("0", orders.getStringExtra("flag"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void lazyRefreshAsksLaterAndFinalStatesAskNothing() {
        login();
        String orderNo = placeOrder(128);
        // A lazy page shows the paying text but sends nothing on open; its one query goes out only
        // after the clock moves on 1500 ms.
        CheckoutMallResultActivity lazy = result("STATE_LAZY_REFRESH", orderNo);
        assertEquals("支付中...", resultText(lazy));
        assertEquals(0, callsTo("/checkout/pay-result"));
        idleFor(1500);
        awaitCalls("/checkout/pay-result", 1);

        CheckoutMallResultActivity success = result("STATE_SUCCESS", orderNo);
        assertEquals("支付成功，订单确认中", resultText(success));
        // Both the home button and back lead to MainActivity; the short idle lets the start posted
        // by the tap run.
        success.findViewById(R.id.container_move_index).performClick();
        idleFor(10);
        nextStarted(MainActivity.class);
        success.onBackPressed();
        nextStarted(MainActivity.class);

        CheckoutMallResultActivity failed = result("STATE_FAIL", orderNo);
        assertEquals("支付失败", resultText(failed));
        // Pages opened in a final state send no query, so the count stays at the lazy page's one.
        assertEquals(1, callsTo("/checkout/pay-result"));

        JfCheckoutMallResultActivity exchanged = Robolectric.buildActivity(JfCheckoutMallResultActivity.class,
                new Intent(context, JfCheckoutMallResultActivity.class)).setup().get();
        assertEquals("兑换成功", text(exchanged, R.id.tv_result));

        // The order button and back both open the order list, and back leaves the quota page open.
        ActivateQuotaActivity quota = Robolectric.buildActivity(ActivateQuotaActivity.class).setup().get();
        quota.findViewById(R.id.btn_look_order).performClick();
        idleFor(10);
        nextStarted(MyOrderActivity.class);
        quota.onBackPressed();
        nextStarted(MyOrderActivity.class);
        assertTrue(!quota.isFinishing());
    }
}
