/*
 * Drives the cash goods detail page against the test mall server, one scenario per test. The open
 * helper starts the page for a skuCode without credit and waits until the name and stock lines are
 * filled. The small view helpers text, middle, viewPagerIn, tapTag and cartRow read the page, its
 * sku and service dialogs, and the server's cart. The tests cover buying into the order
 * confirmation, spec changes that reload the page, collecting and the cart, stock and shelf
 * states, seckill limits with services and giveaways, the logged-out page, and appointments.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.me.view.activity.OfftheShelfActivity;
import com.wellafen.mall.shopping.confirm02.ConfirmOrderAct;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;
import com.wellafen.mall.widget.photoview.PreviewPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.setting.AppSettings;

import mallserver.MallServer;

/**
 * The goods page of a cash goods: what it shows, the spec choice, collect, add to cart and buy now
 * into the order confirmation; stock, sold-out, off-shelf and seckill goods.
 */
public class CashGoodsTest extends GoodsCase {

    /**
     * The page is built with isCredit false; the wait keeps later assertions from reading the page
     * before the goods and its stock have loaded.
     */
    static ShoppingDetailActivity open(String skuCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingDetailActivity.class)
                .putExtra("isCredit", false).putExtra("skuCode", skuCode);
        ShoppingDetailActivity page = Robolectric.buildActivity(ShoppingDetailActivity.class, intent).setup().get();
        await(() -> page.findViewById(R.id.tv_commodit_name) != null && !text(page, R.id.tv_commodit_name).isEmpty()
                && !text(page, R.id.dv_stock).isEmpty());
        return page;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The text of a spec row (DetailView02).
     */
    static String middle(Activity page, int id) {
        // A spec row is a layout whose first child is the text; a row with another first child
        // would fail the cast.
        return ((TextView) ((ViewGroup) page.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /**
     * Searches depth first through the view tree and returns the first ViewPager it finds, or null
     * when the tree has none.
     */
    static ViewPager viewPagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The loop runs only for ViewGroups, so a plain view with no pager ends the search at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = viewPagerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the tag of the sku dialog's group at index, position.
     */
    static void tapTag(Dialog dialog, int containerId, int group, int position) {
        ViewGroup groups = dialog.findViewById(containerId);
        // The container holds one child per spec group, and each group has its own tag layout; the
        // group and the position are both zero-based.
        TagFlowLayout tags = groups.getChildAt(group).findViewById(R.id.tf_specification);
        click(tags.getChildAt(position));
    }

    @Test
    public void buyNowOpensTheOrderConfirmation() {
        login();
        ShoppingDetailActivity page = open("G1001");
        assertEquals("轻薄笔记本电脑 14英寸", text(page, R.id.tv_commodit_name));
        assertEquals("¥4999.00", text(page, R.id.tv_normal_price));
        assertTrue(text(page, R.id.tv_vip_price).contains("4899"));
        assertEquals("有货", text(page, R.id.dv_stock));
        assertEquals("广东省 深圳市 南山区", text(page, R.id.ll_choose_address));
        assertEquals("银色 16G ", middle(page, R.id.ll_choose_attr));
        assertEquals("立即购买", text(page, R.id.btn_buy_now));
        assertTrue(page.findViewById(R.id.btn_buy_now).isEnabled());
        // Coupons come in after the page is shown, so the coupon block is waited for rather than
        // asserted at once.
        await(() -> page.findViewById(R.id.container_coupon).getVisibility() == View.VISIBLE);
        assertEquals("满1000减100", text(page, R.id.tv_coupon_01));
        // a banner picture opens the preview of the goods' pictures
        ViewPager pictures = viewPagerIn(page.findViewById(R.id.banner));
        click(pictures.getChildAt(0));
        Intent preview = started(page);
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the goods' two pictures.
        assertEquals(2, preview.getStringArrayListExtra("images").size());

        click(page.findViewById(R.id.btn_buy_now));
        Dialog skus = ShadowDialog.getLatestDialog();
        assertTrue(skus.isShowing());
        // The quantity starts at 1, so one plus makes it 2, and 2 is what the created order
        // carries.
        click(skus.findViewById(R.id.iv_plus));
        click(skus.findViewById(R.id.tv_confirm));
        // Confirm creates the order on the server first, so the test waits for the next activity
        // before reading it.
        await(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = started(page);
        assertEquals(ConfirmOrderAct.class.getName(), confirm.getComponent().getClassName());
        JsonObject skuInfo = lastCall("/order/create").body.getAsJsonObject("skuInfo");
        assertEquals("G1001", skuInfo.get("skuCode").getAsString());
        assertEquals(2, skuInfo.get("quantity").getAsInt());
    }

    @Test
    public void specsCollectAndCart() {
        login();
        ShoppingDetailActivity page = open("G1001");
        // the user looks at the second of its two pictures
        ViewPager pictures = viewPagerIn(page.findViewById(R.id.banner));
        // With a wrap-around copy at each end, item 2 is the second real picture; that index is
        // past the end once the banner is reloaded with a single picture.
        pictures.setCurrentItem(2);
        // 深空灰 has no 32G: choosing it reloads the page with its own sku
        click(page.findViewById(R.id.ll_choose_attr));
        Dialog skus = ShadowDialog.getLatestDialog();
        // Tag 1 of group 0 is the other colour; since it has no 32G, the page reloads for G1002 at
        // a higher price.
        tapTag(skus, R.id.ll_container, 0, 1);
        await(() -> "¥5099.00".equals(text(page, R.id.tv_normal_price)));
        // the banner holds its one picture, between the two wrap-around copies
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals("G1002", lastCall("/goods/sku-introduction").body.get("spuId").getAsString());
        assertEquals("深空灰 16G ", middle(page, R.id.ll_choose_attr));

        click(page.findViewById(R.id.ll_collect));
        await(() -> "已收藏".equals(text(page, R.id.tv_collect)));
        // The newest collection entry is the last one in the server's list.
        JsonObject collected = server.data().getAsJsonArray("meCollections").get(
                server.data().getAsJsonArray("meCollections").size() - 1).getAsJsonObject();
        assertEquals("G1002", collected.get("skuCode").getAsString());
        click(page.findViewById(R.id.ll_collect));
        await(() -> "收藏".equals(text(page, R.id.tv_collect)));
        assertEquals("G1002", lastCall("/collection/cancel").body.get("skuCodes").getAsString());

        // The count already in the cart is read first, so the check after two adds is inCart plus
        // 2 whatever the data held before.
        int inCart = cartRow("G1002") == null ? 0 : cartRow("G1002").get("number").getAsInt();
        click(page.findViewById(R.id.btn_add_car));
        await(() -> "加入购物车成功".equals(toast()));
        click(page.findViewById(R.id.btn_add_car));
        // Both adds must reach the server: two calls and a cart count raised by two.
        await(() -> callsTo("/cart/add") == 2 && cartRow("G1002").get("number").getAsInt() == inCart + 2);
        assertEquals("深空灰", cartRow("G1002").getAsJsonArray("specifications").get(0).getAsJsonObject().get("颜色").getAsString());
    }

    /**
     * Finds the cart row for a skuCode by linear search, or null when the cart has none.
     */
    static JsonObject cartRow(String skuCode) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("cart")) {
            if (skuCode.equals(e.getAsJsonObject().get("skuCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void stockSoldOutAndOffShelf() {
        login();
        // no stock in the user's province
        server.data().getAsJsonArray("goodsSkus").get(4).getAsJsonObject().getAsJsonArray("noStockProvinces").add("广东");
        ShoppingDetailActivity page = open("G3001");
        assertEquals("无货", text(page, R.id.dv_stock));
        assertEquals("所在地区暂时无货", text(page, R.id.btn_buy_now));
        // Both buying buttons are disabled while the area has no stock, and the address row stays
        // visible so another area can be picked.
        assertFalse(page.findViewById(R.id.btn_buy_now).isEnabled());
        assertFalse(page.findViewById(R.id.btn_add_car).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_choose_address).getVisibility());

        ShoppingDetailActivity soldOut = open("G4001");
        assertEquals("商品售罄", text(soldOut, R.id.btn_buy_now));
        assertFalse(soldOut.findViewById(R.id.btn_buy_now).isEnabled());

        // Built without the isCredit extra; this goods leads the page to finish and open the
        // off-shelf page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingDetailActivity.class).putExtra("skuCode", "G9001");
        ShoppingDetailActivity gone = Robolectric.buildActivity(ShoppingDetailActivity.class, intent).setup().get();
        await(gone::isFinishing);
        assertEquals(OfftheShelfActivity.class.getName(), started(gone).getComponent().getClassName());
    }

    @Test
    public void seckillServicesAndGiveaways() {
        login();
        ShoppingDetailActivity seckill = open("G2001");
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.container_activity_price).getVisibility());
        assertEquals("¥399.00", text(seckill, R.id.tv_before_price));
        assertEquals("每人限购2件", text(seckill, R.id.tv_promotion_tips1));
        assertEquals("距活动结束还剩", text(seckill, R.id.tv_countdown_title));
        // about two hours left
        await(() -> "01".equals(text(seckill, R.id.tv_countdown_hh)) && "59".equals(text(seckill, R.id.tv_countdown_mm)));
        // at most the limit
        click(seckill.findViewById(R.id.btn_buy_now));
        Dialog skus = ShadowDialog.getLatestDialog();
        // The limit is 2 and the quantity starts at 1: the first plus reaches 2 and the second is
        // refused with a toast.
        click(skus.findViewById(R.id.iv_plus));
        click(skus.findViewById(R.id.iv_plus));
        assertEquals("最多能购买2件", toast());
        skus.dismiss();

        ShoppingDetailActivity cleaner = open("G3001");
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.ll_service).getVisibility());
        click(cleaner.findViewById(R.id.ll_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 延保服务, 安装服务 (tied: chosen), 赠品
        tapTag(dialog, R.id.ll_service, 0, 0);
        tapTag(dialog, R.id.ll_service, 2, 0);
        assertEquals("上门安装 + 延保一年", text(cleaner, R.id.tv_select_service));
        click(dialog.findViewById(R.id.tv_confirm));
        await(() -> callsTo("/order/create-with-giveaway") == 1);
        MallServer.Call order = lastCall("/order/create-with-giveaway");
        // Both value-added codes are sent, in this order, together with the giveaway sku.
        assertEquals("[\"VG02\",\"VG01\"]", order.body.get("valueAddCodes").toString());
        assertEquals("[\"GG01\"]", order.body.get("giveawaySkuCodes").toString());
    }

    @Test
    public void recommendedGoodsMorePopupAndLoggedOut() {
        // logged out, with the privacy policy agreed and location allowed: the default area
        AppSettings.setPrivacyPolicyResult(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShoppingDetailActivity page = open("G1001");
        assertEquals("广东 深圳市 福田区", text(page, R.id.ll_choose_address));
        assertEquals("福田区", lastCall("/goods/location/update").body.get("skuName").getAsString());

        // the goods sold most, the goods itself left out
        RecyclerView recommended = page.findViewById(R.id.rv_recommend_goods);
        // four goods, shown three a page: the second page is filled up with two blanks
        await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_recommend_goods).getVisibility());
        // The first recommendation is a different goods, and tapping it opens another detail page
        // for it.
        click(row(recommended, 0));
        Intent other = started(page);
        assertEquals(ShoppingDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("G2001", other.getStringExtra("skuCode"));

        click(page.findViewById(R.id.iv_shopping_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        // The search entry opens search and closes the popup.
        click(more.getContentView().findViewById(R.id.container_search));
        assertEquals(ShoppingSearchActivity.class.getName(), started(page).getComponent().getClassName());
        assertFalse(more.isShowing());

        // collecting and the cart ask for a login first
        click(page.findViewById(R.id.ll_collect));
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        click(page.findViewById(R.id.btn_add_car));
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        // Neither the collect nor the add to cart request is sent while logged out.
        assertEquals(0, callsTo("/collection/add") + callsTo("/cart/add"));
    }

    @Test
    public void anAppointmentIsMadeOnce() {
        login();
        ShoppingDetailActivity page = open("G5001");
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_appointment_price).getVisibility());
        assertEquals("预约中", text(page, R.id.tv_rush_state));
        assertEquals("0人已预约", text(page, R.id.tv_appointment_people_num));
        assertEquals("立即预约", text(page, R.id.btn_buy_now));
        click(page.findViewById(R.id.btn_buy_now));
        // The button changes only after the reservation request succeeds; a dialog is shown with
        // it.
        await(() -> "已预约".equals(text(page, R.id.btn_buy_now)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MallServer.Call reservation = lastCall("/goods/seckill-reservation/add");
        assertEquals("A802", reservation.body.get("activityId").getAsString());
        assertEquals(9, reservation.body.get("time").getAsInt());

        // A fresh page reads the stored reservation: one person counted and the button disabled.
        ShoppingDetailActivity again = open("G5001");
        assertEquals("1人已预约", text(again, R.id.tv_appointment_people_num));
        assertEquals("已预约", text(again, R.id.btn_buy_now));
        assertFalse(again.findViewById(R.id.btn_buy_now).isEnabled());
    }
}
