/*
 * Tests the order page opened from the cart, with a plain activity standing in for the cart
 * screen. ShoppingCarCreateOrderActivity.start asks the server for the order preview and starts
 * the page only once it answers, so each test waits for the started intent and then builds the
 * page from it. The tests then check the address, the goods, the coupon and freight lines and the
 * total, change them through the coupon pickers, the add-on and the address list, and submit. The
 * results are read from the server's orders, cart and cartCoupons data.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.cash.view.activity.AddressManageActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.main.ShoppingCarCreateOrderActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.payment.PaymentUtils;
import java.util.Arrays;

/**
 * The order from the cart: the address, the goods, the goods and freight coupon pickers, the
 * recommended add-on, submit into the cashier.
 */
public class CartOrderTest extends CartCase {

    /**
     * The launching activity that start is given; its shadow records the intent the preview leads
     * to.
     */
    private Activity cart;

    @Before
    public void logIn() {
        login();
        // A bare Activity is enough, because only its start requests are inspected.
        cart = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Checkout from the cart with the coupons its preview took.
     */
    private ShoppingCarCreateOrderActivity checkout(Integer goodsCouponId, Integer freightCouponId) {
        // The SKU list holds only G3001, one of the two seed cart rows, so the other row stays in
        // the cart after a successful order.
        ShoppingCarCreateOrderActivity.start(cart, new ArrayList<>(Arrays.asList("G3001")), goodsCouponId, freightCouponId);
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // start returns before the preview answers; the wait makes sure the page is started only
        // once its intent exists.
        return startNext(cart, ShoppingCarCreateOrderActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the coupon named name in the picker that is showing.
     */
    private static void pick(String name) {
        // The coupon pickers show their options as a dialog list of text rows.
        ListView list = latestDialog().findViewById(R.id.dialog_choose_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.dialog_choose_item_text);
            // The match is on the exact text, and the first matching row is tapped; a missing name
            // fails the test.
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    @Test
    public void addressCouponsAddOnAndSubmitIntoTheCashier() {
        // Coupon 301 takes 30 off the goods and ticket 303 cancels the 10 freight: 2598 − 30 + 10
        // − 10 = 2568.
        ShoppingCarCreateOrderActivity order = checkout(301, 303);
        assertEquals("广东省深圳市南山区粤海街道", text(order, R.id.tv_address_area));
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.rl_goods)).getAdapter().getItemCount());
        assertEquals("¥2598.00", text(order, R.id.tv_goods_price_value));
        assertEquals("-¥30.00", text(order, R.id.tv_discount_coupon_value));
        assertEquals("¥10.00", text(order, R.id.tv_fee_value));
        assertEquals("-¥10.00", text(order, R.id.tv_fee_coupon_value));
        assertEquals("¥2568.00", text(order, R.id.tv_amount_value));

        // the recommended add-on joins the order
        await(() -> order.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals("降噪蓝牙耳机", text(order, R.id.name));
        assertEquals("¥249.00", text(order, R.id.price_text));
        ((android.widget.CheckBox) order.findViewById(R.id.check_box)).setChecked(true);
        // Checking the add-on re-prices the order: 2598 + 249 = 2847, and the goods list grows to
        // two rows.
        await(() -> text(order, R.id.tv_goods_price_value).equals("¥2847.00"));
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rl_goods)).getAdapter().getItemCount());

        // the goods coupon picker: no coupon
        order.findViewById(R.id.tv_discount_coupon_value).performClick();
        pick("不使用优惠券");
        await(() -> text(order, R.id.tv_discount_coupon_value).equals("不使用优惠券"));
        // With no goods coupon, 2847 + 10 freight − 10 ticket stays at 2847.
        assertEquals("¥2847.00", text(order, R.id.tv_amount_value));
        // the freight coupon picker: none either, then the ticket again
        order.findViewById(R.id.tv_fee_coupon_value).performClick();
        pick("不使用优惠券");
        // Dropping the freight ticket as well adds the 10 back: 2847 + 10 = 2857. Choosing the
        // ticket again restores 2847.
        await(() -> text(order, R.id.tv_amount_value).equals("¥2857.00"));
        order.findViewById(R.id.tv_fee_coupon_value).performClick();
        pick("运费券 10元");
        await(() -> text(order, R.id.tv_amount_value).equals("¥2847.00"));

        // another address from the address list
        order.findViewById(R.id.cl_address).performClick();
        // The address row opens the address list for a result, with canClick on so that a tapped
        // row comes back.
        Intent pickAddress = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressManageActivity.class.getName(), pickAddress.getComponent().getClassName());
        assertTrue(pickAddress.getBooleanExtra("canClick", false));
        AddressListResponse other = new AddressListResponse();
        other.id = "A2";
        other.custName = "李小红";
        other.phone = "13900139000";
        other.province = "北京市";
        other.city = "北京市";
        other.region = "朝阳区";
        other.street = "望京街道";
        other.address = "阜通东大街 6 号";
        // A returned address replaces the shown one; its area line joins province, city, region
        // and street with no spaces.
        shadowOf(order).receiveResult(pickAddress, Activity.RESULT_OK, new Intent().putExtra("address", other));
        assertEquals("北京市北京市朝阳区望京街道", text(order, R.id.tv_address_area));

        // submit: the order is placed to that address and the cashier opens with it
        order.findViewById(R.id.btn_submit_order).performClick();
        // Submitting finishes the page and starts the cashier with the new order's number in
        // EXTRA_ORDER_NO, which matches the server order's parentOrderNo.
        await(order::isFinishing);
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(CheckoutFromMallActivity.class.getName(), cashier.getComponent().getClassName());
        JsonObject placed = find("orders", "parentOrderNo", cashier.getStringExtra("EXTRA_ORDER_NO"));
        assertEquals(1, placed.get("status").getAsInt());
        assertEquals(1, placed.get("cartOrder").getAsInt());
        assertEquals("10.00", placed.get("freight").getAsString());
        assertEquals("10.00", placed.get("freightDerate").getAsString());
        // The goods coupon was dropped, so the discount is 0.00 while the freight ticket still
        // takes off the full 10.00.
        assertEquals("0.00", placed.get("discountAmount").getAsString());
        assertEquals("李小红", placed.getAsJsonObject("receiverJo").get("custName").getAsString());
        assertEquals(2, placed.getAsJsonArray("orderList").size());
        assertEquals("249.00", placed.getAsJsonArray("orderList").get(1).getAsJsonObject().get("salePrice").getAsString());
        // the ordered goods left the cart, the ticket is used
        assertEquals(1, data("cart").size());
        assertTrue(find("cartCoupons", "id", "303").get("used").getAsBoolean());
        assertFalse(find("cartCoupons", "id", "301").get("used").getAsBoolean());
    }

    @Test
    public void noAddressAndFailedPreview() {
        // the preview fails: nothing opens
        server.failNext("/cart/create-order", 500);
        ShoppingCarCreateOrderActivity.start(cart, new ArrayList<>(Arrays.asList("G3001")), null, null);
        await(() -> "网络异常".equals(toast()));
        assertNull(shadowOf(cart).peekNextStartedActivity());

        // a user without addresses is asked for one, and the order is not placed
        data("addresses").remove(1);
        data("addresses").remove(0);
        ShoppingCarCreateOrderActivity order = checkout(null, null);
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_empty_address).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.group_has_address).getVisibility());
        assertEquals("不使用优惠券", text(order, R.id.tv_discount_coupon_value));
        // Without coupons the total is 2598 + 10 freight = 2608.
        assertEquals("¥2608.00", text(order, R.id.tv_amount_value));
        int orders = size("orders");
        order.findViewById(R.id.btn_submit_order).performClick();
        // Without an address, submit only toasts; the page stays open and neither the orders nor
        // the cart change.
        await(() -> "请选择收货地址".equals(toast()));
        assertFalse(order.isFinishing());
        assertEquals(orders, size("orders"));
        assertEquals(2, data("cart").size());
    }

    @Test
    public void aFullyDiscountedOrderSkipsTheCashier() {
        JsonObject coupon = find("cartCoupons", "id", "301");
        // A 3000.00 coupon is larger than the 2598 goods, and the amount due shows ¥0.00, not a
        // negative figure.
        coupon.addProperty("denomination", "3000.00");
        ShoppingCarCreateOrderActivity order = checkout(301, 303);
        assertEquals("-¥3000.00", text(order, R.id.tv_discount_coupon_value));
        assertEquals("¥0.00", text(order, R.id.tv_amount_value));
        order.findViewById(R.id.btn_submit_order).performClick();
        await(order::isFinishing);
        Intent result = shadowOf(order).getNextStartedActivity();
        // With nothing left to pay, submit skips the cashier and opens the result page in
        // STATE_SUCCESS. The order is stored with status 3, not the status 1 of an order sent to
        // the cashier.
        assertEquals(CheckoutMallResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("STATE_SUCCESS", result.getStringExtra("EXTRA_STATE"));
        String orderNo = result.getBundleExtra("EXTRA_EXTEND").getString(PaymentUtils.PaymentExtras.shoppingOrderNo);
        assertEquals(3, find("orders", "parentOrderNo", orderNo).get("status").getAsInt());
    }
}
