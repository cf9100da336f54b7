/*
 * Drives the cart activity against the seed cart, a shop header followed by two goods rows. Rows
 * are read through RecyclerView view holders after the main looper has run, so adapter positions
 * match what is shown. The tests check goods one at a time or all together and read the coupon
 * preview the server sends back, use the discount panel, change quantities and the spec, delete
 * with confirmation, and check out. Every change is checked both on screen and in the server's
 * cart data.
 */
package cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.main.ShoppingCarActivity;
import com.wellafen.mall.main.ShoppingCarCreateOrderActivity;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The cart: check one or all with the coupon preview, the discount panel, quantities, the spec,
 * delete after confirming, then checkout.
 */
public class CartTest extends CartCase {

    /**
     * The cart under test, rebuilt for each test after login.
     */
    private ShoppingCarActivity cart;

    @Before
    public void openCart() {
        login();
        cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        // the shop header and the two goods of the seed cart
        await(() -> list().getAdapter().getItemCount() == 3);
        idle();
    }

    private RecyclerView list() {
        return cart.findViewById(R.id.list_car_goods);
    }

    /**
     * The view id of cart row position (0 is the shop header).
     */
    private View rowView(int position, int id) {
        // View holders exist only after layout has run, so the looper is run before each lookup;
        // without this, a freshly changed row could still be missing or stale.
        idle();
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void checkOneOrAllWithTheCouponPreviewThenCheckout() {
        assertEquals("家用空气净化器", ((TextView) rowView(1, R.id.tv_goods_name)).getText().toString());
        // The second row is the laptop G1002, whose spec text ends in " > " as a link to the spec
        // picker.
        assertEquals("深空灰;  16G > ", ((TextView) rowView(2, R.id.tv_goods_spec)).getText().toString());
        assertEquals(8, ((RecyclerView) cart.findViewById(R.id.list_guess_you_like)).getAdapter().getItemCount());
        // Nothing is checked at first, so the pay button starts disabled.
        assertTrue(!cart.findViewById(R.id.btn_go_pay).isEnabled());

        // one: 2 x 1299 + freight 10, the 满300减30 coupon and the freight ticket
        rowView(1, R.id.cb_goods).performClick();
        // Checking G3001 (2 × 1299) gives 2598. The 40 reduction is the 30 coupon plus the 10
        // freight ticket, and 2598 − 40 = 2558.
        await(() -> text(R.id.tv_amount_value).equals("¥2598.00"));
        assertEquals("-¥40.00", text(R.id.tv_full_decrement_value));
        assertEquals("¥2558.00", text(R.id.tv_total_price_value));
        assertEquals("共减：¥40.00 优惠明细", text(R.id.btn_discount_desc));
        assertEquals("满300减30", ((TextView) rowView(0, R.id.tv_title)).getText().toString());

        // all: 7697, free freight, now the 满5000减200 coupon
        cart.findViewById(R.id.cb_all).performClick();
        // Checking all adds the laptop's 5099: 2598 + 5099 = 7697. The larger total takes the 200
        // coupon with free freight, so 7697 − 200 = 7497.
        await(() -> text(R.id.tv_amount_value).equals("¥7697.00"));
        assertEquals("¥7497.00", text(R.id.tv_total_price_value));
        assertTrue(rowView(2, R.id.cb_goods).isSelected());

        // the discount panel lists the goods; unchecking one there unchecks its cart row
        cart.findViewById(R.id.btn_discount_desc).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cl_discount_desc).getVisibility());
        RecyclerView panel = cart.findViewById(R.id.rl_goods);
        assertEquals(2, panel.getAdapter().getItemCount());
        idle();
        // Tapping the laptop in the panel unchecks it there and in the cart, and the amount falls
        // back to 2598.
        panel.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> text(R.id.tv_amount_value).equals("¥2598.00"));
        assertTrue(!rowView(2, R.id.cb_goods).isSelected());
        cart.findViewById(R.id.iv_close).performClick();

        // checkout: the order preview first, then the page with the goods and the coupons taken
        cart.findViewById(R.id.btn_go_pay).performClick();
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // Checkout first sends the selected SKUs to /cart/create-order and only then starts the
        // order page. The page's extras carry those SKUs together with the goods coupon 301 and
        // the freight ticket 303 from the preview.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShoppingCarCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[G3001]", next.getStringArrayListExtra(ShoppingCarCreateOrderActivity.KEY_SKU_CODES).toString());
        assertEquals(301, next.getIntExtra(ShoppingCarCreateOrderActivity.KEY_GOODS_COUPON_ID, -1));
        assertEquals(303, next.getIntExtra(ShoppingCarCreateOrderActivity.KEY_FREIGHT_COUPON_ID, -1));
        assertEquals("[\"G3001\"]", lastCall("/cart/create-order").body.get("skuCodes").toString());
    }

    @Test
    public void quantityChangesOnTheServerAndStopsAtOne() {
        // Each tap on plus or minus goes to the server, and the count on screen follows its
        // answer: 2 → 3 → 2.
        rowView(1, R.id.btn_add).performClick();
        await(() -> ((TextView) rowView(1, R.id.tv_goods_count)).getText().toString().equals("3"));
        assertEquals(3, find("cart", "skuCode", "G3001").get("number").getAsInt());
        rowView(1, R.id.btn_minus).performClick();
        await(() -> ((TextView) rowView(1, R.id.tv_goods_count)).getText().toString().equals("2"));
        assertEquals(2, find("cart", "skuCode", "G3001").get("number").getAsInt());

        // one is the least: minus sends nothing
        rowView(2, R.id.btn_minus).performClick();
        assertEquals(2, callsTo("/cart/sku-num/update"));

        // a failed change keeps the count
        server.failNext("/cart/sku-num/update", 500);
        rowView(2, R.id.btn_add).performClick();
        // A failed plus shows the 网络异常 toast, and both the row and the server keep the count at 1.
        await(() -> "网络异常".equals(toast()));
        assertEquals("1", ((TextView) rowView(2, R.id.tv_goods_count)).getText().toString());
        assertEquals(1, find("cart", "skuCode", "G1002").get("number").getAsInt());
    }

    @Test
    public void deleteAfterConfirming() {
        // the row's own delete asks first
        rowView(2, R.id.btn_delete).performClick();
        // The first button of the confirm dialog backs out, so nothing is sent to the server.
        latestDialog().findViewById(R.id.btn_one).performClick();
        assertEquals(0, callsTo("/cart/sku-list/verify"));

        // manage mode deletes the checked rows
        rowView(1, R.id.cb_goods).performClick();
        cart.findViewById(R.id.btn_edit).performClick();
        // In manage mode the pay button becomes the delete button for the checked rows.
        assertEquals("删除商品", text(R.id.btn_go_pay));
        cart.findViewById(R.id.btn_go_pay).performClick();
        latestDialog().findViewById(R.id.btn_two).performClick();
        // With G3001 gone only the header and the laptop are left, 2 items, and the laptop moves
        // up to row 1.
        await(() -> list().getAdapter().getItemCount() == 2);
        assertNull(find("cart", "skuCode", "G3001"));
        assertEquals("轻薄笔记本电脑 14英寸", ((TextView) rowView(1, R.id.tv_goods_name)).getText().toString());

        rowView(1, R.id.btn_delete).performClick();
        latestDialog().findViewById(R.id.btn_two).performClick();
        // Deleting the last goods also removes the shop header, so the list ends at 0 items.
        await(() -> list().getAdapter().getItemCount() == 0);
        assertEquals(0, data("cart").size());
    }

    @Test
    public void specChangeAmongTheGoodsSpecs() {
        // the laptop in 深空灰 becomes the silver one, picked among the specs of its goods page
        rowView(2, R.id.tv_goods_spec).performClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        LinearLayout groups = dialog.findViewById(R.id.ll_container);
        TagFlowLayout colours = groups.getChildAt(0).findViewById(R.id.tf_specification);
        // The first colour tag is 银色. Picking it loads that SKU's details, the second
        // sku-introduction call after the one made when the dialog opened.
        colours.getChildAt(0).performClick();
        await(() -> callsTo("/goods/sku-introduction") == 2 && dialog.isShowing());
        idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> ((TextView) rowView(2, R.id.tv_goods_spec)).getText().toString().equals("银色;  16G > "));
        // The changed row stays in second place in the server's cart: G1002 is replaced by G1001
        // at 4999.00, not added next to it.
        JsonObject row = data("cart").get(1).getAsJsonObject();
        assertEquals("G1001", row.get("skuCode").getAsString());
        assertEquals("4999.00", row.get("salePrice").getAsString());
        assertNull(find("cart", "skuCode", "G1002"));

        // a failed change keeps the row
        server.failNext("/cart/sku-code/update", 500);
        rowView(2, R.id.tv_goods_spec).performClick();
        // Opening the picker again makes the third detail call; the confirm then fails, and the
        // row stays G1001.
        await(() -> callsTo("/goods/sku-introduction") == 3 && latestDialog().isShowing());
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "网络异常".equals(toast()));
        assertEquals("G1001", data("cart").get(1).getAsJsonObject().get("skuCode").getAsString());
    }
}
