/*
 * Checks the order detail screen against the mall test server for orders in each state: unpaid
 * with a countdown, waiting to ship, shipped, cart, deposit, unknown and failing. `open` builds
 * the activity with the order-number extra its callers give. It then waits for one more
 * /order/detail request and for either a state text or a new toast, so error cases return too.
 * Tests tap shown texts, then check the started activity's class and extras, the toasts, and the
 * status stored on the server. Several tests call `open` more than once; each call replaces
 * `controller`, `activity` and `screen`.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.deposit.CheckoutDepositActivity;
import com.wellafen.mall.checkout.mall.dp.CheckoutDownPaymentActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.order.activity.ApplyRefundActivity;
import com.wellafen.mall.order.activity.ReturnGoodsDetailActivity;
import com.wellafen.mall.order.detail.LogisticsDetailActivity;
import com.wellafen.mall.order.detail.OrderDetailActivity;
import com.wellafen.mall.order.detail.OrderDetailChildActivity;
import com.wellafen.mall.order.detail.OrderTraceFxActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Order detail: OrderDetailActivity and OrderDetailChildActivity with app.shoppingorder.OrderDetailPresenter.
 */
public class OrderDetailTest extends OrderTestCase {

    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity activity;
    private View screen;

    @Before
    public void logInFirst() {
        login();
    }

    /**
     * Opens the detail of an order with the extra that its callers (my orders) give.
     */
    private void open(String orderNo) {
        // The request and toast counts are taken before the build, so the waits below match only
        // this open and not earlier ones in the same test.
        int loads = callsTo("/order/detail");
        int toasts = ShadowToast.shownToastCount();
        controller = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("EXTRA_ORDER_NO", orderNo)).setup();
        activity = controller.get();
        screen = activity.getWindow().getDecorView();
        awaitCalls("/order/detail", loads + 1);
        // A new toast also ends the wait, because an unknown order or a server error fills no
        // state.
        await(() -> text(screen, R.id.tv_order_state).length() > 0 || ShadowToast.shownToastCount() > toasts);
    }

    private Intent started(Class<?> type) {
        // Waits for the next started activity and asserts its class before returning the intent.
        return awaitStarted(type);
    }

    @Test
    public void detailShowsStatusAddressGoodsAndAmounts() {
        open("SC1002");
        assertEquals("待发货", text(screen, R.id.tv_order_state));
        assertEquals("订单编号： SC1002-1", text(screen, R.id.tv_shopping_order_no));
        assertEquals("收货人：王小明", text(screen, R.id.confirm_order_address_name));
        assertEquals("138****8000", text(screen, R.id.confirm_order_address_phone));
        assertNotNull(find(screen, "变频空调 1.5匹"));
        assertNotNull(find(screen, "PA2024050900001"));
        assertEquals("送货：2024-05-12 上午", text(screen, R.id.tv_application_send_time));
        assertEquals("+ ¥ 20.00", text(screen, R.id.tv_freight));
        assertEquals("- ¥ 30.00", text(screen, R.id.tv_activity_discount));
        // paid by instalments: the credit amount, the down payment and three of six instalments
        assertEquals("¥ 2989.00", text(screen, R.id.tv_credit_real_pay));
        assertEquals("¥ 299.90", text(screen, R.id.tv_down_payment_amount));
        RecyclerView installments = screen.findViewById(R.id.rv_installment_list);
        // A column of 0 takes every child. Six instalments exist, and three are listed until
        // "more" is clicked.
        assertEquals(3, rows(installments, 0).size());
        click(screen.findViewById(R.id.ll_repayment_detail_more));
        assertEquals(6, rows(installments, 0).size());
        assertNotNull(find(screen, "第6期"));

        // the extra service opens its page
        tap(screen, "延保一年");
        assertEquals("https://mall.example/service/warranty", started(CustomWebViewActivity.class).getStringExtra("webUrl"));
        // the order number is copied
        click(screen.findViewById(R.id.btn_copy));
        // The clipboard holds the shown text, label included.
        assertEquals("订单编号： SC1002-1", clipboard());
        assertEquals("复制成功", toast());
        // an after-sale under way: its trace opens the after-sale detail
        tap(screen, "追踪售后");
        // The after-sale detail receives the whole loaded detail as a serializable extra.
        OrderDetailResponse afterSale = (OrderDetailResponse) started(ReturnGoodsDetailActivity.class).getSerializableExtra("orderDetail");
        assertEquals("SC1002-1", afterSale.orderNo);

        // the linked order opens in the child detail
        tap(screen, "不锈钢保温杯 500ml");
        Intent linked = started(OrderDetailChildActivity.class);
        // The linked order is opened by its own number, SC1006, in the child detail.
        assertEquals("SC1006", linked.getStringExtra("EXTRA_ORDER_NO"));
        View child = start(OrderDetailChildActivity.class, linked).getWindow().getDecorView();
        awaitText(child, "已关闭");
        assertEquals("¥ 69.00", text(child, R.id.tv_full_real_pay));
        // The closed child order offers no cancel.
        assertNull(find(child, "取消订单"));

        // once the linked order is deleted, it only says so
        order("SC1006").addProperty("deleted", true);
        // Reopening reloads the detail, which now reports the linked order as deleted.
        open("SC1002");
        tap(screen, "不锈钢保温杯 500ml");
        assertEquals("此订单已被删除", toast());
        // No activity is started; only the toast appears.
        assertNull(nextStarted());
    }

    @Test
    public void unpaidOrderCountsDownPaysAndCancels() {
        open("SC1001");
        assertEquals("待付款", text(screen, R.id.tv_order_state));
        // For this order the server's remaining time shows as 29 minutes.
        assertEquals("剩29分自动关闭", text(screen, R.id.tv_order_remaining));
        // a minute and a half later it shows 28 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // Ninety seconds of main-looper time move the countdown from 29 to 28 minutes.
        assertEquals("剩28分自动关闭", text(screen, R.id.tv_order_remaining));
        // left and shown again, the order reloads with the time the server gives (its clock has
        // not moved), and the countdown still goes one second a second
        controller.pause().resume();
        // Resuming reloads the detail. The server's clock has not moved, so 29 minutes shows
        // again; the 28 below proves the earlier timer does not also keep ticking.
        awaitText(screen, "剩29分自动关闭");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals("剩28分自动关闭", text(screen, R.id.tv_order_remaining));
        tap(screen, "去支付");
        assertEquals("SC1001", started(CheckoutFromMallActivity.class).getStringExtra("EXTRA_ORDER_NO"));
        // Starting the payment also finishes the detail.
        assertTrue(activity.isFinishing());

        open("SC1001");
        server.failNext("/order/cancel", 500);
        tap(screen, "取消订单");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        await(() -> "网络异常".equals(toast()));
        // After the failed cancel the state text is unchanged.
        assertEquals("待付款", text(screen, R.id.tv_order_state));

        tap(screen, "取消订单");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        awaitText(screen, "已关闭");
        assertEquals("取消订单成功！", toast());
        // A successful cancel stores status 6, and the pay button disappears.
        assertEquals(6, status("SC1001"));
        assertNull(find(screen, "去支付"));

        // an order waiting for its down payment pays it
        open("SC1008");
        assertEquals("待首付", text(screen, R.id.tv_order_state));
        tap(screen, "去支付首付");
        // The down-payment page takes the order number inside a bundle extra, not as a plain
        // extra.
        assertEquals("SC1008", started(CheckoutDownPaymentActivity.class).getBundleExtra("EXTRA_EXTEND").getString("EXTRA_SHOPPING_ORDER_NO"));
    }

    @Test
    public void shippedOrderTracesAndConfirmsReceipt() {
        open("SC1003");
        // This shipped order shows ten days left before receipt is confirmed automatically.
        assertEquals("剩10天0小时自动确认收货", text(screen, R.id.tv_order_remaining));
        tap(screen, "追踪订单");
        Intent logistics = started(LogisticsDetailActivity.class);
        assertEquals("SF1234567890", logistics.getStringExtra("expressNo"));
        assertEquals("SC1003-1", logistics.getStringExtra("orderNo"));
        tap(screen, "申请售后");
        Intent refund = started(ApplyRefundActivity.class);
        // The refund page receives the whole detail, and its order number is the child SC1003-1.
        assertEquals("SC1003-1", ((OrderDetailResponse) refund.getSerializableExtra("orderDetail")).orderNo);
        // once applied, the order offers to follow its after-sale instead
        ApplyRefundActivity apply = start(ApplyRefundActivity.class, refund);
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("不想要了");
        // Submitting the refund opens the after-sale detail. Reopening the order then shows "track
        // after-sale" instead of "apply".
        click(apply.findViewById(R.id.btn_commit));
        started(ReturnGoodsDetailActivity.class);
        open("SC1003");
        assertNotNull(find(screen, "追踪售后"));
        assertNull(find(screen, "申请售后"));

        tap(screen, "确认收货");
        View dialog = latestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "智能电饭煲 4L"));
        click(dialog.findViewById(R.id.btn_confirm));
        awaitText(screen, "已完成");
        assertEquals("确认收货成功", toast());
        // Confirming receipt stores status 5 on the parent order.
        assertEquals(5, status("SC1003"));
        // completed, with no more after-sale allowed, the order can still be traced
        order("SC1003").getAsJsonArray("orderList").get(0).getAsJsonObject().addProperty("whetherAfterSale", 0);
        // The reload reflects the child order edited above, which no longer allows after-sale.
        open("SC1003");
        tap(screen, "追踪订单");
        assertEquals("SF1234567890", started(LogisticsDetailActivity.class).getStringExtra("expressNo"));

        // 丰享 goods are traced in the order trace, JD goods in the carrier's page
        open("SC1004");
        tap(screen, "追踪订单");
        // Goods of the first of these carriers open the order trace with the express number.
        assertEquals("FX0000001", started(OrderTraceFxActivity.class).getStringExtra("expressNo"));
        open("SC1005");
        tap(screen, "追踪订单");
        // The other order's trace opens a web page whose address ends with the child order number.
        assertTrue(started(CustomWebViewActivity.class).getStringExtra("webUrl").endsWith("logistics?orderNo=SC1005-1"));
    }

    @Test
    public void cartOrderActsPerGoodsAndBuysAgain() {
        open("SC1007");
        RecyclerView goods = screen.findViewById(R.id.rv_shopping_car_view_info);
        // Each goods item of a cart order is its own row and has its own buttons.
        List<View> rows = rows(goods, 0);
        assertEquals(2, rows.size());
        tap(rows.get(1), "查看物流");
        assertEquals("SF1234567892", started(LogisticsDetailActivity.class).getStringExtra("expressNo"));

        tap(rows.get(0), "确认收货");
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm));
        awaitCalls("/order/confirm-receipt", 1);
        // Receipt is confirmed for the first goods' child order only, SC1007-1.
        assertEquals("SC1007-1", server.calls().stream().filter(c -> c.path.equals("/order/confirm-receipt")).findFirst().get().str("orderNo"));
        // the order reloads: the first goods is received, the order still waits for the second
        awaitCalls("/order/detail", 2);
        // After the reload, only the first row has lost its confirm button, and the order stays in
        // the waiting-for-receipt state.
        await(() -> find(rows(goods, 0).get(0), "确认收货") == null);
        assertNotNull(find(rows(goods, 0).get(1), "确认收货"));
        assertEquals("待收货", text(screen, R.id.tv_order_state));

        // a closed cart order puts its goods into the cart again
        open("SC1010");
        List<View> closed = rows((RecyclerView) screen.findViewById(R.id.rv_shopping_car_view_info), 0);
        tap(closed.get(0), "加入购物车");
        // Adding to the cart submits /order/plan/submit; the second tap submits again.
        awaitCalls("/order/plan/submit", 1);
        await(() -> "加入购物车成功".equals(toast()));
        tap(closed.get(0), "加入购物车");
        awaitCalls("/order/plan/submit", 2);
        // After the two adds, the seed user's cart holds 2 of this sku.
        assertEquals(2, cartNumber("C3001"));
    }

    private int cartNumber(String skuCode) {
        // Scans the server's cart for the entry of user "10001" with this sku. It returns 0 when
        // there is none, so a missing entry reads as an empty count instead of failing.
        for (JsonElement e : server.data().getAsJsonArray("cart")) {
            JsonObject item = e.getAsJsonObject();
            if ("10001".equals(item.get("userId").getAsString()) && skuCode.equals(item.get("skuCode").getAsString())) {
                return item.get("number").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void depositBalanceAndCustomerService() {
        open("SC1009");
        // The deposit line shows its amount and payment method; the balance line shows as unpaid.
        assertEquals("¥ 50.00(微信支付)", text(screen, R.id.tv_ext_payinfo_deposit));
        assertEquals("¥ 259.00(未支付)", text(screen, R.id.tv_ext_payinfo_balance));
        assertEquals("尾款请于 2024-06-18 前支付", text(screen, R.id.tv_ext_payinfo_tips));
        tap(screen, "尾款支付");
        Intent balance = started(CheckoutDepositActivity.class);
        assertEquals("SC1009", balance.getStringExtra("ext_orderNo"));
        // The balance checkout gets the order number and type 2.
        assertEquals(2, balance.getIntExtra("ext_type", 0));

        // the after-sale of this order goes through customer service
        tap(screen, "申请售后");
        // For this order, "apply after-sale" shows a customer-service dialog instead of the refund
        // page.
        View service = latestDialog().getWindow().getDecorView();
        assertNotNull(find(service, "400-000-0000"));
        click(service.findViewById(R.id.btn_custom_url));
        assertEquals("https://mall.example/customer-service", started(CustomWebViewActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void unknownOrderAndServerError() {
        // An unknown order shows the server's message and leaves the state empty.
        open("SC9999");
        assertEquals("订单不存在", toast());
        assertEquals("", text(screen, R.id.tv_order_state));
        // The next detail request fails with 500, so the network-error toast shows and the state
        // stays empty.
        server.failNext("/order/detail", 500);
        open("SC1001");
        await(() -> "网络异常".equals(toast()));
        assertEquals("", text(screen, R.id.tv_order_state));
    }
}
