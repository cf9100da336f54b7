/*
 * Exercises the home page against the server's JSON data, which the tests edit between requests to
 * change what the app is sent. The home modules are an array under "homeIndexes" → "0"; each
 * module has a "decorations" array. module and decoration index into that array, and shown
 * collects the visible texts of the home list. Each test starts the main screen and waits for its
 * loads. A test then changes the data and triggers a new load with a restart, a pull to refresh,
 * or the empty view's retry, and checks the texts, views and started intents. One test instead
 * draws a list decoration onto a recording Canvas and checks where the divider lands.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.model.bean.local.SearchTip;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.CustomTextSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.util4.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home page: the server's modules (cached copy first), their goods, the seckill countdown,
 * tabbed goods, the search bar with its tips and ads, the market window, pull to refresh, back to
 * top, and taps routed through SchemeRouter.
 */
@Config(qualifiers = "w360dp-h2600dp")
public class HomePageTest extends HomeTestCase {

    /**
     * Returns the server's own JSON object, so addProperty or remove on it changes what the server
     * sends on later requests.
     */
    private static JsonObject module(int index) {
        return server.data().getAsJsonObject("homeIndexes").getAsJsonArray("0").get(index).getAsJsonObject();
    }

    /**
     * decoration(5, i) is the i-th decoration of the sixth module; its "words" are the tab titles
     * of the tabbed goods module.
     */
    private static JsonObject decoration(int module, int index) {
        return module(module).getAsJsonArray("decorations").get(index).getAsJsonObject();
    }

    private static List<String> shown(MainActivity main) {
        return texts(homeList(main));
    }

    @Test
    public void serverModulesShowTheirGoodsSeckillTabsTipsAdsAndMarketWindow() {
        MainActivity main = startMain();
        // This price text is waited for as the sign that the goods of all modules have arrived.
        waitFor(() -> shown(main).contains("到手价199.00元"));
        List<String> texts = shown(main);
        // the goods of list L100, the seckill session ending in 90 minutes, the tabs of list L200 / L300
        assertTrue(texts.containsAll(Arrays.asList("秒杀价¥159.00", "原价¥199.00", "猜你喜欢", "数码家电",
                "无线蓝牙耳机", "不锈钢保温杯", "智能手环")));
        // The seckill session ends 90 minutes ahead, that is 1:30:00; once the clock has moved on
        // a little, the countdown shows 01 hours and 29 minutes.
        assertEquals("01", ((android.widget.TextView) main.findViewById(R.id.tv_second_kill_hour)).getText());
        assertEquals("29", ((android.widget.TextView) main.findViewById(R.id.tv_second_kill_minute)).getText());
        // One keyword search for each goods list: L100, L200 and L300.
        assertEquals(3, callsTo("/goods/search-by-keyword"));
        assertEquals("PS01", lastCall("/goods/seckill").str("proSkuNum"));

        SearchTip tip = ((CustomTextSwitcher) main.findViewById(R.id.cts_search_tips)).getNowText();
        // Which tip is current depends on how far the switcher has rotated, so either of the two
        // tips is accepted.
        assertTrue(Arrays.asList("蓝牙耳机", "保温杯").contains(tip.getTipText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_ad1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_ad2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_main_shopping_unread).getVisibility());

        // The market window is a dialog holding iv_dialog_content. Tapping its image closes the
        // dialog, which the null check on the next lines confirms, and opens the detail page.
        waitFor(() -> dialogWith(R.id.iv_dialog_content) != null);
        dialogWith(R.id.iv_dialog_content).findViewById(R.id.iv_dialog_content).performClick();
        assertNull(dialogWith(R.id.iv_dialog_content));
        Intent detail = waitForStart(main);
        assertEquals(ShoppingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SKU1003", detail.getStringExtra("skuCode"));

        // the goods of 好物推荐 sit side by side, the divider in the gap beside each
        RecyclerView goods = dividedList(homeList(main));
        // This Canvas records every drawRect call instead of drawing, so the divider's place can
        // be checked without a screen.
        List<RectF> drawn = new ArrayList<>();
        goods.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        }, goods, new RecyclerView.State());
        // The first divider starts at the first item's right edge and at the list's top padding,
        // so it fills the gap between the two items. The delta is 0f, so both values must match
        // exactly.
        assertEquals(goods.getChildAt(0).getRight(), drawn.get(0).left, 0f);
        assertEquals(goods.getPaddingTop(), drawn.get(0).top, 0f);
    }

    /**
     * The first list under view that a ListDividerDecoration spaces.
     */
    private static RecyclerView dividedList(View view) {
        // Searches depth first and returns the first match; only decoration 0 of each list is
        // checked.
        if (view instanceof RecyclerView && ((RecyclerView) view).getItemDecorationCount() > 0
                && ((RecyclerView) view).getItemDecorationAt(0) instanceof ListDividerDecoration) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = dividedList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCachedCopyShowsFirstAndPullToRefreshFetchesChanges() {
        // The first start loads the modules and stores them; the next start shows that stored
        // copy.
        MainActivity first = startMain();
        waitFor(() -> shown(first).contains("数码家电"));
        decoration(5, 1).addProperty("words", "家用电器");

        // the next start shows the stored modules before the server answers
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This check runs right after setup, before the looper is run, so the items come from the
        // stored copy and not from the server.
        assertTrue(homeList(main).getAdapter().getItemCount() > 0);
        // the modules changed, so the app fetches them again
        waitFor(() -> shown(main).contains("家用电器"));
        assertFalse(shown(main).contains("数码家电"));

        decoration(5, 0).addProperty("words", "今日推荐");
        // The count before the pull lets the test show that the pull sent a new request.
        long params = callsTo("/home/param");
        pull(homeList(main));
        waitFor(() -> shown(main).contains("今日推荐"));
        assertTrue(callsTo("/home/param") > params);

        // the user picks the last tab, then the server drops that tab: the refresh shows the one left
        View tabs = viewWithText(homeList(main), "家用电器");
        // Walks up from the tab's title text to the TabLayout that holds it.
        while (!(tabs instanceof TabLayout)) {
            tabs = (View) tabs.getParent();
        }
        TabLayout tabLayout = (TabLayout) tabs;
        tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, tabLayout.getSelectedTabPosition());
        // Dropping the second decoration leaves one tab while tab 1 is still selected. The refresh
        // must then fall back to the remaining tab, whose title is "今日推荐".
        module(5).getAsJsonArray("decorations").remove(1);
        pull(homeList(main));
        waitFor(() -> tabLayout.getTabCount() == 1);
        assertTrue(shown(main).contains("今日推荐"));
        assertFalse(shown(main).contains("家用电器"));
    }

    private static void pull(RecyclerView list) {
        // Every event shares one down time and event time. The moves run from y=150 to 1100 in
        // steps of 50, 20 moves in all, dragging 1000 px below the down point at y=100.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1100; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1100, 0));
    }

    @Test
    public void tapsRouteThroughTheRouter() {
        MainActivity main = startMain();
        waitFor(() -> shown(main).contains("到手价199.00元"));

        ((View) viewWithText(homeList(main), "秒杀价¥159.00").getParent()).findViewById(R.id.cl_container).performClick();
        assertEquals("SKU1001", next(main).getStringExtra("skuCode"));
        ((View) viewWithText(homeList(main), "智能手环").getParent()).findViewById(R.id.cl_container).performClick();
        assertEquals("SKU1003", next(main).getStringExtra("skuCode"));
        main.findViewById(R.id.tv_look_more).performClick();
        Intent list = next(main);
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        main.findViewById(R.id.ll_top_search).performClick();
        Intent search = next(main);
        assertEquals(ShoppingSearchActivity.class.getName(), search.getComponent().getClassName());
        // Opening search from the bar passes the current tip along as a parcelable extra.
        assertNotNull(search.getParcelableExtra("searchTip"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backToTopAfterScrollingToTheEnd() {
        MainActivity main = startMain();
        waitFor(() -> callsTo("/goods/search-by-keyword") == 3);
        RecyclerView list = homeList(main);
        View top = main.findViewById(R.id.iv_top);
        // Scrolls at most 20 times by 1000 px, and stops as soon as the back-to-top button shows.
        // Each idle lets the app react to the scroll before the next check.
        for (int i = 0; i < 20 && top.getVisibility() != View.VISIBLE; i++) {
            list.scrollBy(0, 1000);
            idle(20);
        }
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idle(20);
        assertEquals(View.GONE, top.getVisibility());
        // canScrollVertically(-1) is false only when the list is at its very top.
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void anEmptyIndexOffersRetryAndAFailedModuleIsLeftOut() {
        JsonObject modules = server.data().getAsJsonObject("homeIndexes");
        // Removing the "0" array leaves the index empty; the array is kept so it can be put back
        // for the retry.
        JsonArray saved = modules.remove("0").getAsJsonArray();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.ll_emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, homeList(main).getAdapter().getItemCount());

        modules.add("0", saved);
        // Only the next seckill request fails, with status 500; the goods of the other modules
        // still load.
        server.failNext("/goods/seckill", 500);
        // Tapping the empty view retries the load, which now finds the modules that were put back.
        empty.performClick();
        waitFor(() -> shown(main).contains("无线蓝牙耳机"));
        assertEquals(View.GONE, empty.getVisibility());
        // the seckill module has no goods, so it is not shown
        assertNull(main.findViewById(R.id.tv_second_kill_hour));
    }
}
