/*
 * Drives the points-goods order confirmation page end to end against the test mall server. The
 * setup logs in, gives the local account 1200 points and builds a bare activity. The exchange
 * helper launches the confirm page from that activity with the goods packed into a SkuInfoBean,
 * then waits for the default address before returning the page. One test covers points plus cash,
 * where the order reaches the cashier. The other covers points only, where a refused first submit
 * keeps the page open, the retried submit opens the result page, and leaving asks first.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.JfCheckoutMallResultActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.shopping.confirm02.JfConfirmOrderAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.setting.AppSettings;

/**
 * The order for a points goods: the goods from its extra, the points and freight, the default
 * address, the exchange.
 */
public class PointsOrderTest extends CartCase {

    /**
     * Launcher for the confirm page, so the activity it starts can be read back from its shadow.
     */
    private Activity goods;

    @Before
    public void logIn() {
        login();
        // The local total is what the page shows as the points account: 1200 here gives the
        // account line checked later.
        AppSettings.setUserPointTotal(1200);
        goods = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Exchanges one of the points goods as its page does, with the goods in the skuInfo extra.
     */
    private JfConfirmOrderAct exchange(String id, String skuCode, String name, String integral, String amount, String jfType) {
        // Only the fields set here reach the page; the points price goes in integral and the cash
        // price in both amount and salePrice.
        OrderDetailResponse.SkuInfoBean skuInfo = new OrderDetailResponse.SkuInfoBean();
        skuInfo.name = name;
        skuInfo.src = "";
        skuInfo.srcIp = "";
        skuInfo.quantity = "1";
        skuInfo.integral = integral;
        skuInfo.amount = amount;
        skuInfo.salePrice = amount;
        skuInfo.localJfType = jfType;
        skuInfo.goodsSpecs = new ArrayList<>();
        JfConfirmOrderAct.launch(goods, 1, skuCode, 0, "", new ArrayList<>(), skuInfo, id);
        // The confirm page is read back from the bare launcher activity.
        JfConfirmOrderAct page = startNext(goods, JfConfirmOrderAct.class);
        // The address line gets its prefix only once the default address has loaded, so later
        // checks do not race the load.
        await(() -> text(page, R.id.confirm_order_address_name).startsWith("收货人"));
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsPlusCashGoesToTheCashier() {
        JfConfirmOrderAct page = exchange("J6002", "JF6002", "积分加钱购 便携音箱", "800", "19.90", "2");
        assertEquals("积分加钱购 便携音箱", text(page, R.id.confirm_order_skuinfo_name));
        assertEquals("积分账户：1200积分", text(page, R.id.tv_jf_account));
        // the freight comes from the server and goes onto the cash part
        await(() -> text(page, R.id.tv_freight_cost).equals("+ ¥ 6.00"));
        assertEquals("¥25.90 + 800积分", text(page, R.id.tv_jfAmount));
        assertEquals("收货人：王小明", text(page, R.id.confirm_order_address_name));

        // another address
        click(page.findViewById(R.id.rl_receiving_address));
        // Tapping the address row starts a picker for a result; the test answers it directly with
        // another address under the "address" extra.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        AddressListResponse other = new AddressListResponse();
        other.id = "A2";
        other.custName = "李小红";
        other.phone = "13900139000";
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
        assertEquals("收货人：李小红", text(page, R.id.confirm_order_address_name));

        click(page.findViewById(R.id.container_ok));
        // Submitting finishes the confirm page, and the cashier is the next activity it started.
        await(page::isFinishing);
        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckoutFromMallActivity.class.getName(), cashier.getComponent().getClassName());
        // The order stored on the server is found by the order number the cashier received, so the
        // assertions check what was actually submitted.
        JsonObject order = find("orders", "parentOrderNo", cashier.getStringExtra("EXTRA_ORDER_NO"));
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, order.get("orderType").getAsInt());
        assertEquals("李小红", order.getAsJsonObject("receiverJo").get("custName").getAsString());
        // The points part of the order sits on the first sub-order, not on the parent.
        assertEquals(800, order.getAsJsonArray("orderList").get(0).getAsJsonObject().get("integral").getAsInt());
    }

    @Test
    public void pointsOnlyNeedNoPaymentAndFailuresStay() {
        JfConfirmOrderAct page = exchange("J6001", "JF6001", "积分兑换 旅行颈枕", "300", "0", "1");
        await(() -> text(page, R.id.tv_freight_cost).equals("+ ¥ 0.00"));
        assertEquals("300积分", text(page, R.id.tv_jfAmount));

        // not enough points on the account: the server refuses and the page stays
        JsonObject user = data("users").get(0).getAsJsonObject();
        // Only the server copy drops to 200, below the 300 needed; the local setting still says
        // 1200, so the refusal must come from the server.
        user.addProperty("pointTotal", 200);
        click(page.findViewById(R.id.container_ok));
        await(() -> "积分不足".equals(toast()));
        assertFalse(page.isFinishing());

        // With 1200 points restored the same button succeeds and 300 are taken, which leaves the
        // 900 checked below.
        user.addProperty("pointTotal", 1200);
        click(page.findViewById(R.id.container_ok));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(JfCheckoutMallResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(900, user.get("pointTotal").getAsInt());
        // The newest stored order is the one just placed.
        assertEquals(3, data("orders").get(data("orders").size() - 1).getAsJsonObject().get("status").getAsInt());

        // leaving asks first
        click(page.findViewById(R.id.top_left_image));
        assertTrue(latestDialog().isShowing());
        click(latestDialog().findViewById(R.id.tv_cancel));
        // The page finishes after the cancel button of the leave dialog is tapped.
        assertTrue(page.isFinishing());
    }
}
