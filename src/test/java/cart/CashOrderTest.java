/*
 * Tests the confirm-order page for buying one air purifier directly from a goods page, with a
 * plain activity standing in for that page. The launch calls create the order on the server first
 * and start the page only when that succeeds, so buy waits for the started intent and then for the
 * shopping info to become visible. The tests check the preset totals, change services, coupons,
 * dates, the VIP card and the message, and submit into the cashier. The placed order is then read
 * back from the server. They also cover the leave dialog, the emoji check, a travel booking code,
 * a missing address and a failed order creation.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.index.view.activity.ConfirmHouseHoldActivity;
import com.wellafen.mall.shopping.confirm02.ConfirmOrderAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The order for a cash goods: address, value-added services, giveaways, coupons and freight
 * tickets, the delivery and install date, the VIP card, the buyer's message, submit; leaving asks
 * first.
 */
public class CashOrderTest extends CartCase {

    /**
     * The launching activity whose shadow captures the intent that opens the confirm page.
     */
    private Activity goods;

    @Before
    public void logIn() {
        login();
        goods = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Buys one air purifier as the goods page does: with the services and giveaways chosen there
     * (giveaways null for the plain call).
     */
    private ConfirmOrderAct buy(ArrayList<String> valueAdds, ArrayList<String> giveaways) {
        // The two launch calls differ only in the giveaway list. Apart from that, both buy one
        // G3001 with the value-added services given.
        if (giveaways == null) {
            ConfirmOrderAct.launchConfirmOrder(goods, 0, 0L, 0, 1, "G3001", 0, "", valueAdds, null);
        } else {
            ConfirmOrderAct.launchConfirmOrderWithGiveaway(goods, 0, 0L, 0, 1, "G3001", 0, "", valueAdds, giveaways, null);
        }
        await(() -> shadowOf(goods).peekNextStartedActivity() != null);
        ConfirmOrderAct page = startNext(goods, ConfirmOrderAct.class);
        // The page fills in its goods section only after the order data loads; before that, its
        // text views still hold placeholders.
        await(() -> page.findViewById(R.id.container_shopping_info).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(String item) {
        ListView list = latestDialog().findViewById(R.id.dialog_choose_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.dialog_choose_item_text);
            // Rows match by prefix, and the first match is tapped. This lets a coupon or date be
            // named by how its row text starts; no match fails the test.
            if (row.getText().toString().startsWith(item)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static View row(RecyclerView list, int position) {
        // the list was shown after the page's first layout
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void servicesCouponsDatesAndMessageGoIntoTheOrder() {
        ConfirmOrderAct page = buy(new ArrayList<>(), null);
        assertEquals("收货人：王小明", text(page, R.id.confirm_order_address_name));
        assertEquals("家用空气净化器", text(page, R.id.confirm_order_skuinfo_name));
        assertEquals("- ¥ 30.00", text(page, R.id.tv_coupon_title));
        assertEquals("+ ¥ 20.00", text(page, R.id.tv_freight_cost));
        assertEquals("运费券 10元", text(page, R.id.tv_freight_reduce_all));
        assertEquals("年卡会员", text(page, R.id.tv_ai_card_title));
        // 1299 + the tied installation 30 - coupon 30 + freight 20 - ticket 10
        assertEquals("待支付¥1309.00", text(page, R.id.confirm_order_total_price));

        // the extended warranty
        RecyclerView services = page.findViewById(R.id.rv_shopping_service);
        assertEquals(2, services.getAdapter().getItemCount());
        click(row(services, 0).findViewById(R.id.ll_service));
        assertEquals("待支付¥1408.00", text(page, R.id.confirm_order_total_price));
        // another coupon
        click(page.findViewById(R.id.rl_coupon_container));
        // Switching to the 5 coupon gives back 25 of the 30: 1408 + 25 = 1433.
        pick("满50减5");
        assertEquals("- ¥ 5.00", text(page, R.id.tv_coupon_title));
        assertEquals("待支付¥1433.00", text(page, R.id.confirm_order_total_price));

        // the delivery and install dates, picked on their own page
        click(page.findViewById(R.id.rl_application_container));
        // The date rows open a separate page that returns its choice; its right title button saves
        // and finishes it.
        ConfirmHouseHoldActivity dates = startNext(page, ConfirmHouseHoldActivity.class);
        click(dates.findViewById(R.id.house_hold_send_layout));
        pick(dateOf(2));
        click(dates.findViewById(R.id.house_hold_install_layout));
        pick(dateOf(3));
        dates.baseLayout.rightText.performClick();
        assertTrue(dates.isFinishing());
        // Both time lines start with the picked date, which also carries the server's ids 20 and
        // 22 into the submitted order.
        assertTrue(text(page, R.id.tv_application_send_time).startsWith("送货：" + dateOf(2)));
        assertTrue(text(page, R.id.tv_application_install_time).startsWith("安装：" + dateOf(3)));

        ((TextView) page.findViewById(R.id.tv_msg_right)).setText("工作日送货");
        click(page.findViewById(R.id.container_ok));
        await(page::isFinishing);
        // Submitting finishes the page and starts the cashier with the order number that matches
        // the server order's parentOrderNo.
        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckoutFromMallActivity.class.getName(), cashier.getComponent().getClassName());
        JsonObject order = find("orders", "parentOrderNo", cashier.getStringExtra("EXTRA_ORDER_NO"));
        assertEquals("工作日送货", order.get("remark").getAsString());
        assertEquals(20, order.get("reservingId").getAsLong());
        assertEquals(22, order.get("installDateId").getAsLong());
        assertEquals("5.00", order.get("discountAmount").getAsString());
        assertEquals("10.00", order.get("freightDerate").getAsString());
        assertEquals(3, order.getAsJsonArray("orderList").size());
        // The chosen 5 coupon, id 302, is marked used on the server.
        assertTrue(find("cartCoupons", "id", "302").get("used").getAsBoolean());
    }

    /**
     * The date days from today as the server lists it.
     */
    private static String dateOf(int days) {
        // Uses the device clock and default time zone, shifted by days, formatted as yyyy-MM-dd to
        // match the picker rows.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
    }

    @Test
    public void giveawaysVipCardMessageCheckAndLeaving() {
        // The service VG01 is preselected, so the start total is 1408, the same as in the warranty
        // case. The giveaway GG01 does not add a goods row.
        ConfirmOrderAct page = buy(new ArrayList<>(Arrays.asList("VG01")), new ArrayList<>(Arrays.asList("GG01")));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rl_goods)).getAdapter().getItemCount());
        assertEquals("待支付¥1408.00", text(page, R.id.confirm_order_total_price));

        // the VIP card: the member coupon, and submit opens the card's page instead
        ((CheckBox) page.findViewById(R.id.cb_ai_card)).setChecked(true);
        // Checking the card changes the button text and shows the member reduction line: 1408 + 99
        // card − 30 = 1477.
        assertEquals("开通会员", text(page, R.id.tv_ok));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_membership_reduction_container).getVisibility());
        // + card 99 - member discount 30
        assertEquals("待支付¥1477.00", text(page, R.id.confirm_order_total_price));
        click(page.findViewById(R.id.container_ok));
        // With the card checked, the button opens the card's web page rather than submitting the
        // order.
        assertEquals("com.wellafen.mall.me.view.activity.CustomWebViewActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ((CheckBox) page.findViewById(R.id.cb_ai_card)).setChecked(false);

        // the message takes no emoji
        ((TextView) page.findViewById(R.id.tv_msg_right)).setText("尽快发货\uD83D\uDE00");
        click(page.findViewById(R.id.container_ok));
        await(() -> "买家留言暂不支持表情或特殊符号".equals(toast()));
        assertEquals(0, callsTo("/order/submit-with-giveaway"));

        // leaving asks first; 继续支付 stays, the second back leaves for the home page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(latestDialog().isShowing());
        // In the back dialog, tv_confirm keeps the buyer on the page.
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(page.isFinishing());

        ((TextView) page.findViewById(R.id.tv_msg_right)).setText("");
        // An empty message passes the check. The order goes through the giveaway submit, and GG01
        // is stored on it.
        click(page.findViewById(R.id.container_ok));
        await(page::isFinishing);
        JsonObject order = find("orders", "parentOrderNo", shadowOf(page).getNextStartedActivity().getStringExtra("EXTRA_ORDER_NO"));
        assertEquals("GG01", order.getAsJsonArray("giveaways").get(0).getAsJsonObject().get("skuCode").getAsString());
        assertEquals(1, callsTo("/order/submit-with-giveaway"));
    }

    @Test
    public void anOrderOfATravelBookingIsReportedWithIt() {
        // The string argument T88 is a travel booking code that the order is reported with.
        ConfirmOrderAct.launchConfirmOrder(goods, 0, 0L, 0, 1, "G3001", 0, "T88", new ArrayList<>(), null);
        await(() -> shadowOf(goods).peekNextStartedActivity() != null);
        ConfirmOrderAct page = startNext(goods, ConfirmOrderAct.class);
        await(() -> page.findViewById(R.id.container_shopping_info).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.container_ok));
        await(page::isFinishing);
        String orderNo = shadowOf(page).getNextStartedActivity().getStringExtra("EXTRA_ORDER_NO");
        // The channel is written to the server order after the page has finished, so the test
        // waits until the field exists.
        await(() -> find("orders", "parentOrderNo", orderNo).has("channel"));
        assertEquals("T88", find("orders", "parentOrderNo", orderNo).get("channel").getAsString());
        // Reporting the booking code does not delete the order.
        assertEquals(0, callsTo("/order/delete"));
    }

    @Test
    public void leavingAndFailures() {
        // the order can't be made: the page doesn't open
        server.failNext("/order/create", 500);
        ConfirmOrderAct.launchConfirmOrder(goods, 0, 0L, 0, 1, "G3001", 0, "", new ArrayList<>(), null);
        await(() -> "网络异常".equals(toast()));
        assertNull(shadowOf(goods).peekNextStartedActivity());

        // no address: the page asks for one
        data("addresses").remove(1);
        data("addresses").remove(0);
        ConfirmOrderAct page = buy(new ArrayList<>(), null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.confirm_order_add_address).getVisibility());
        click(page.findViewById(R.id.container_ok));
        // With no address, submit only toasts and never calls /order/submit-with-address.
        await(() -> "请添加收货地址".equals(toast()));
        assertEquals(0, callsTo("/order/submit-with-address"));

        // leaving: the first back asks, 狠心离开 leaves
        click(page.findViewById(R.id.top_left_image));
        // From the top-left back button, the dialog's tv_cancel button (狠心离开) closes the page.
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
