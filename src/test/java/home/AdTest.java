package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.AdsCommonView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Ad slots: AdLayout loading its ad by code (tap: verify the code, then route), the market list
 * of AdsCommonView, and the search bar's ads.
 */
public class AdTest extends HomeTestCase {

    private static JsonObject ad(int index) {
        return server.data().getAsJsonArray("homeAds").get(index).getAsJsonObject();
    }

    private static MainActivity meTab() {
        MainActivity main = startMain();
        RecyclerView tabs = main.findViewById(R.id.bottom_layout);
        waitFor(() -> tabs.getAdapter().getItemCount() == 3);
        idle(20);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        return main;
    }

    @Test
    public void adSlotsLoadByCodeAndATapVerifiesTheCodeThenRoutes() {
        MainActivity main = meTab();
        AdLayout a = main.findViewById(R.id.mine_ad_layout_a);
        AdLayout b = main.findViewById(R.id.mine_ad_layout_b);
        AdLayout c = main.findViewById(R.id.mine_ad_layout_c);
        waitFor(() -> callsTo("/ad/by-code") >= 3);
        // A's image loads from the server; B is an ad that hides its slot; C has no ad
        waitFor(() -> a.getVisibility() == View.VISIBLE);
        idle(100);
        assertEquals(View.GONE, b.getVisibility());
        assertEquals(View.GONE, c.getVisibility());

        a.performClick();
        Intent detail = next(main);
        assertEquals(ShoppingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SKU1005", detail.getStringExtra("skuCode"));
        waitFor(() -> server.data().has("homeAdClicks"));
        assertEquals("usercenterA", lastCall("/ad/verify-code/check").str("verifyCode"));
        assertEquals(1, server.data().getAsJsonObject("homeAdClicks").get("usercenterA").getAsInt());

        // an ad whose activity has ended says so, and still opens its page
        ad(2).addProperty("closed", true);
        a.performClick();
        waitFor(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SKU1005", next(main).getStringExtra("skuCode"));
        assertEquals(1, server.data().getAsJsonObject("homeAdClicks").get("usercenterA").getAsInt());
    }

    @Test
    public void theMarketListShowsItsItemsAndHidesWhenItCannotLoad() {
        MainActivity main = meTab();
        AdsCommonView ads = main.findViewById(R.id.ads_view);
        ViewGroup area = (ViewGroup) ads.getParent();
        // the tab loads the list into its area when shown (and its gift order tab beside it)
        TabLayout orderTabs = main.findViewById(R.id.tab_order);
        waitFor(() -> ads.getAdapter().getItemCount() == 2 && orderTabs.getTabCount() == 2);
        idle(50);
        assertEquals(View.VISIBLE, area.getVisibility());
        assertTrue(texts(ads).containsAll(Arrays.asList("签到有礼", "新", "领券中心")));
        ads.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("SKU1002", next(main).getStringExtra("skuCode"));

        server.failNext("/config/setting", 500);
        ads.startLoading(area);
        waitFor(() -> area.getVisibility() == View.GONE);
    }

    @Test
    public void theSearchBarAdsRoute() {
        MainActivity main = startMain();
        View image = main.findViewById(R.id.img_ad1);
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        image.performClick();
        assertEquals("SKU1001", next(main).getStringExtra("skuCode"));
        // the message ad opens the messages, which ask a logged-out user to log in
        main.findViewById(R.id.container_main_shopping_unread).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
