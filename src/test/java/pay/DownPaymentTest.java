/*
 * Opens the down-payment cashier for an order of 2999 that is set to status 2 with a down payment
 * of 299.9, passing the amount in the createArgs extra. Confirming without a pay type only toasts;
 * after Alipay is chosen, the confirm signs the down-payment amount and leads to the pending mall
 * result page.
 */
package pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.dp.CheckoutDownPaymentActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.payment.PaymentUtils;
import util.AliPayUtils;

/**
 * The down-payment cashier (CheckoutDownPaymentActivity with DownPaymentPresenterImpl) as the
 * order detail opens it for an order waiting for its down payment.
 */
public class DownPaymentTest extends PayCase {

    @Test
    public void downPaymentIsPaidWithTheChosenPayType() {
        login();
        String orderNo = placeOrder(2999);
        // The stored order is changed before the cashier opens, so its first pay-types load
        // already sees it.
        order(orderNo).addProperty("status", 2);
        order(orderNo).addProperty("downPaymentAmount", 299.9);
        Intent intent = new Intent(context, CheckoutDownPaymentActivity.class)
                .putExtra("EXTRA_EXTEND", PaymentUtils.PaymentExtras.createArgs(orderNo, "creditPay", "", 299.9));
        CheckoutDownPaymentActivity cashier = Robolectric.buildActivity(CheckoutDownPaymentActivity.class, intent).setup().get();
        awaitCalls("/checkout/down-payment-pay-types", 1);
        // 299.9 is shown with two decimals as 299.90.
        assertEquals("299.90", text(cashier, R.id.tv_down_payment_amount));

        // nothing chosen yet
        cashier.findViewById(R.id.container_confirm).performClick();
        idleFor(100);
        assertEquals("请选择首付支付方式！", toast());
        assertEquals(0, callsTo("/checkout/sign"));

        tap(cashier.findViewById(R.id.rv_pay_type), "支付宝");
        // The Alipay answer is set to success before confirming.
        AliPayUtils.setNextResultForTest(AliPayUtils.Result.SUCCESS);
        cashier.findViewById(R.id.container_confirm).performClick();
        awaitCalls("/checkout/sign", 1);
        assertEquals("ALIPAY_APP", lastCall("/checkout/sign").str("payType"));
        JsonArray signs = server.data().getAsJsonArray("paySigns");
        // The server keeps each signing in paySigns; the last entry's amount is the down payment,
        // not the total of 2999.
        assertEquals(299.9, signs.get(signs.size() - 1).getAsJsonObject().get("amount").getAsDouble(), 0.001);

        CheckoutMallResultActivity result = startNext(CheckoutMallResultActivity.class);
        awaitCalls("/checkout/pay-result", 1);
        // The result page reports the payment as pending even after the Alipay success.
        assertEquals("支付中...", text(result, R.id.tv_result));
    }
}
