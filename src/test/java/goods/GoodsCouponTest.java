/*
 * Checks the coupon dialog of the cash goods page, which is opened with CashGoodsTest.open and
 * read through row on the dialog's RecyclerView. A claim is checked twice: on screen, through the
 * button text, the toast and the /coupon/receive body, and in the server's data, where held finds
 * the user's copy in the meCoupons and cartCoupons arrays. The second test changes the server data
 * before it opens the page, so that edit must come first.
 */
package goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.setting.AppSettings;
import app.util4.UserManager;

/**
 * The coupons of a goods page: the dialog lists them and 立即领取 claims one for the user.
 */
public class GoodsCouponTest extends GoodsCase {

    /**
     * The strip becomes visible only after the page has loaded, so the test waits for it first.
     * The dialog is taken as the last one shown, so nothing else may open a dialog between the
     * click and the lookup.
     */
    private static Dialog openCoupons(ShoppingDetailActivity page) {
        await(() -> page.findViewById(R.id.container_coupon).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.container_coupon));
        return ShadowDialog.getLatestDialog();
    }

    private static String button(RecyclerView coupons, int position) {
        return ((TextView) row(coupons, position).findViewById(R.id.tv_btn)).getText().toString();
    }

    /**
     * Scans the named array for the first entry whose couponCode matches and whose userId is
     * "10001", and returns null when none matches, which the second test asserts.
     */
    private static JsonObject held(String key, String code) {
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject();
            if (code.equals(c.get("couponCode").getAsString()) && "10001".equals(c.get("userId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void claimingACouponMakesItTheUsers() {
        // The claim needs a logged-in user, so login comes before the page is opened.
        login();
        ShoppingDetailActivity page = CashGoodsTest.open("G1001");
        Dialog dialog = openCoupons(page);
        RecyclerView coupons = dialog.findViewById(R.id.rv_coupons);
        // G1001 lists two coupons.
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals("数码满1000减100", ((TextView) row(coupons, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("领取后7天内有效", ((TextView) row(coupons, 1).findViewById(R.id.tv_time_range)).getText().toString());
        assertEquals("立即领取", button(coupons, 0));

        click(row(coupons, 0).findViewById(R.id.tv_btn));
        // The button turns to 已领取 only once the receive call answers, so the test waits on it
        // before it reads the toast and the request body.
        await(() -> "已领取".equals(button(coupons, 0)));
        assertTrue(toast().startsWith("领取成功"));
        assertEquals("GC01", lastCall("/coupon/receive").body.get("code").getAsString());
        // in the user's coupon list and usable for an order
        assertEquals("满1000减100", held("meCoupons", "GC01").get("restrictedRemark").getAsString());
        assertEquals("100.00", held("cartCoupons", "GC01").get("denomination").getAsString());

        // a new page lists it as claimed
        ShoppingDetailActivity again = CashGoodsTest.open("G1001");
        RecyclerView listed = openCoupons(again).findViewById(R.id.rv_coupons);
        assertEquals("已领取", button(listed, 0));
    }

    @Test
    public void noneLeftAndLoggedOut() {
        login();
        // Sets zero stock on the second entry of goodsCoupons before the page opens. G3001 then
        // lists one coupon, GC02 by the held check below, and its claim is refused.
        server.data().getAsJsonArray("goodsCoupons").get(1).getAsJsonObject().addProperty("stock", 0);
        ShoppingDetailActivity page = CashGoodsTest.open("G3001");
        // only the coupon for all goods
        RecyclerView coupons = openCoupons(page).findViewById(R.id.rv_coupons);
        assertEquals(1, coupons.getAdapter().getItemCount());
        click(row(coupons, 0).findViewById(R.id.tv_btn));
        await(() -> "优惠券已领完".equals(toast()));
        // A refused claim leaves the button as it was and adds nothing to meCoupons.
        assertEquals("立即领取", button(coupons, 0));
        assertEquals(null, held("meCoupons", "GC02"));

        // logged out, the coupon strip asks for a login first
        UserManager.getInstance().logout();
        // Before the logged-out page opens, the privacy result is set to 1, where @Before left it
        // at 0, and fine location is granted; PointsGoodsTest does the same.
        AppSettings.setPrivacyPolicyResult(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShoppingDetailActivity loggedOut = CashGoodsTest.open("G1001");
        await(() -> loggedOut.findViewById(R.id.container_coupon).getVisibility() == View.VISIBLE);
        click(loggedOut.findViewById(R.id.container_coupon));
        // With no user, the strip click starts LoginActivity instead of showing the dialog.
        assertEquals(LoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());
    }
}
