package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.jdpaysdk.author.AuthorActivity;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.track.SchemeRouter;
import mallserver.PayEndpoints;

/**
 * The hand-off of a payment to the JD Pay SDK (PayActivity, AuthorLauncher, JdPayUtils) and to
 * WeChat, from the mall cashier.
 */
public class ThirdPartyPayTest extends PayCase {

    private ActivityController<CheckoutFromMallActivity> controller;

    private CheckoutFromMallActivity cashierWith(String payTypeName) {
        login();
        Intent intent = new Intent(context, CheckoutFromMallActivity.class).putExtra("EXTRA_ORDER_NO", placeOrder(128));
        controller = Robolectric.buildActivity(CheckoutFromMallActivity.class, intent).setup();
        awaitCalls("/checkout/info", 1);
        CheckoutMallTest.choose(controller.get(), payTypeName);
        return controller.get();
    }

    /**
     * Runs the JD Pay SDK screen the cashier started for its result and hands the result back.
     */
    private static void answerJdPay(CheckoutFromMallActivity cashier) {
        ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
        // pages opened without asking for a result are listed here too
        while (started.requestCode != 100) {
            started = shadowOf(cashier).getNextStartedActivityForResult();
        }
        assertEquals(AuthorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        AuthorActivity sdk = Robolectric.buildActivity(AuthorActivity.class, started.intent).setup().get();
        assertTrue(sdk.isFinishing());
        shadowOf(cashier).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        idleFor(100);
    }

    @Test
    public void jdPayHandOffEndsPendingUntilTheServerHasThePayment() {
        CheckoutFromMallActivity cashier = cashierWith("京东支付");
        String orderNo = lastCall("/checkout/info").str("orderNo");

        // JD Pay answers cancelled unless the test says otherwise
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 1);
        assertEquals("JDPAY_APP", lastCall("/checkout/confirm-no-bank").str("payType"));
        answerJdPay(cashier);
        assertEquals("用户取消京东支付！", toast());
        CheckoutMallResultActivity failed = startNext(CheckoutMallResultActivity.class);
        assertEquals("支付失败", text(failed, R.id.tv_result));

        // a failed JD payment names the failure
        AuthorActivity.setNextPayStatusForTest("JDP_PAY_FAIL");
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 2);
        answerJdPay(cashier);
        assertEquals("京东支付失败：未知错误", toast());

        // paid in JD Pay: the result asks the server, which has not seen the payment yet
        AuthorActivity.setNextPayStatusForTest("JDP_PAY_SUCCESS");
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 3);
        answerJdPay(cashier);
        CheckoutMallResultActivity result = startNext(CheckoutMallResultActivity.class);
        awaitCalls("/checkout/pay-result", 1);
        assertEquals("JDPAY_APP", lastCall("/checkout/pay-result").str("payChannel"));
        assertEquals("支付中...", text(result, R.id.tv_result));

        PayEndpoints.markPaidForTest(server, orderNo);
        result.findViewById(R.id.container_refresh).performClick();
        awaitCalls("/checkout/pay-result", 2);
        assertEquals("支付成功，订单确认中", text(result, R.id.tv_result));

        // a paid order is not signed again
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 4);
        assertEquals("订单已支付或已关闭", toast());
    }

    @Test
    public void weChatMiniProgramPaymentComesBackToThePendingResult() {
        CheckoutFromMallActivity cashier = cashierWith("微信支付");

        // without WeChat nothing opens
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 1);
        assertEquals("打开微信小程序失败", toast());
        assertNull(shadowOf(cashier).getNextStartedActivity());
        // nor does a mini program link of a page, which goes through the WeChat SDK
        SchemeRouter.route(cashier, "23", "gh_0a1b2c3d4e5f,pages/pay/index", null);
        assertNull(shadowOf(cashier).getNextStartedActivity());

        // with WeChat the mini program opens; coming back shows the result
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("weixin");
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(weChat, filter);
        cashier.findViewById(R.id.btn_go_pay).performClick();
        awaitCalls("/checkout/sign", 2);
        Uri link = shadowOf(cashier).getNextStartedActivity().getData();
        assertEquals("weixin", link.getScheme());
        assertTrue(link.toString().contains("payId%3DPAY"));

        controller.pause().resume();
        CheckoutMallResultActivity result = startNext(CheckoutMallResultActivity.class);
        awaitCalls("/checkout/pay-result", 1);
        assertEquals("PD_WX_PAY", lastCall("/checkout/pay-result").str("payChannel"));
        assertEquals("支付中...", text(result, R.id.tv_result));
        assertTrue(cashier.isFinishing());
    }
}
