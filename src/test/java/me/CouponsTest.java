/*
 * Opens the coupons screen through SchemeRouter route 7 as a logged-in user. It checks what
 * MyCardActivity shows from one /coupon/list reply: tab titles with a count per state, the rows of
 * each CardFragment, a coupon that links to its goods, and the expired coupon's toast. It also
 * covers a user who owns none of the coupons and a failed load. The tab helper reaches each page's
 * view through the FragmentPagerAdapter, so all three lists are read without swiping.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.MyCardActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import org.junit.Test;

import app.track.SchemeRouter;

/**
 * My coupons (MyCardActivity with a CardFragment per tab, CouponPresenter).
 */
public class CouponsTest extends MeTestCase {

    private MyCardActivity openCoupons() {
        // Route 7 starts MyCardActivity, which open then returns.
        SchemeRouter.route(app, "7", null, null);
        return open(MyCardActivity.class);
    }

    private static String tabTitle(MyCardActivity coupons, int index) {
        return ((TabLayout) coupons.findViewById(R.id.tabLayout)).getTabAt(index).getText().toString();
    }

    private static View tab(MyCardActivity coupons, int index) {
        ViewPager pager = coupons.findViewById(R.id.viewpager);
        // The page's view is taken from the fragment the adapter gives for that index.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void eachTabListsItsCoupons() {
        login();
        MyCardActivity coupons = openCoupons();
        // A single list call fills all three tabs, and the title counts come from that reply: 2
        // unused, 1 used and 2 expired.
        awaitCalls("/coupon/list", 1);
        waitFor(() -> tabTitle(coupons, 0).equals("未使用(2)"));
        assertEquals("已使用(1)", tabTitle(coupons, 1));
        assertEquals("已过期(2)", tabTitle(coupons, 2));

        ListView unused = tab(coupons, 0).findViewById(R.id.lv_my_card);
        View first = row(unused, "满100减10元券");
        assertEquals("满100可用", text(first, R.id.tv_coupon_can_use));
        assertEquals("10", text(first, R.id.tv_denomination_value));
        assertEquals("2024.01.01-2099.12.31", text(first, R.id.tv_coupon_time));
        assertNotNull(find(unused, "无门槛5元券"));
        // a row that showed the coupon without quota shows the quota of the next one again
        View reused = unused.getAdapter().getView(0, unused.getAdapter().getView(1, null, unused), unused);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_coupon_can_use).getVisibility());
        // a coupon for a goods opens it
        tap(first, "去使用");
        // The goods coupon opens ShoppingDetailActivity with its SKU C1001 as skuCode.
        assertEquals("C1001", started(ShoppingDetailActivity.class).getStringExtra("skuCode"));

        ListView used = tab(coupons, 1).findViewById(R.id.lv_my_card);
        assertEquals("已使用", text(row(used, "满200减30元券"), R.id.btn_go_use));
        ListView expired = tab(coupons, 2).findViewById(R.id.lv_my_card);
        // the expired coupon's button still takes a finger's tap
        assertTrue(row(expired, "新人8折券").findViewById(R.id.btn_go_use).isEnabled());
        // Tapping it only shows the 卡卷已过期！ toast.
        tap(row(expired, "新人8折券"), "已过期");
        assertEquals("卡卷已过期！", toast());
    }

    @Test
    public void aUserWithoutCouponsSeesEmptyTabs() {
        login();
        // Moving every coupon to another user id leaves the logged-in user none, so each count
        // reads 0 and each tab shows the empty text.
        server.data().getAsJsonArray("meCoupons").forEach(c -> c.getAsJsonObject().addProperty("userId", "10002"));
        MyCardActivity coupons = openCoupons();
        awaitCalls("/coupon/list", 1);
        waitFor(() -> tabTitle(coupons, 0).equals("未使用(0)"));
        for (int i = 0; i < 3; i++) {
            assertNotNull(find(tab(coupons, i), "暂时没有优惠券噢"));
        }
    }

    @Test
    public void aFailedLoadTellsTheUser() {
        login();
        // When the list call fails, a toast reports it and the first tab title shows no count.
        server.failNext("/coupon/list", 500);
        MyCardActivity coupons = openCoupons();
        awaitCalls("/coupon/list", 1);
        assertEquals("系统数据缺失！", toast());
        assertEquals("未使用", tabTitle(coupons, 0));
    }
}
