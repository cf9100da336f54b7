/*
 * Exercises MainActivity: the bottom bar built from the server's tabs or from built-in ones,
 * paging in the ViewPager, a tab that opens a web page, the popup ad with its click and its
 * timeout, the MAIN_FRAGMENT_KEY extra, and leaving with two back presses. Tests start the screen
 * with startMain or with a Robolectric controller. They tap tabs through the RecyclerView's view
 * holders and call idle to let queued work run. The popup code that AppSettings stores after a
 * click decides whether a later launch shows the popup again.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.setting.AppSettings;
import app.util4.Constants;

/**
 * The main screen: its pages and bottom tabs, the popup ad and back twice to leave.
 */
public class MainTest extends HomeTestCase {

    private static RecyclerView tabs(MainActivity main) {
        RecyclerView bar = main.findViewById(R.id.bottom_layout);
        return bar;
    }

    private static void tapTab(MainActivity main, int position) {
        // Idling before the tap lets the bar lay out, so a view holder exists for the position.
        // Idling after it lets the page change or the activity start take place.
        idle(20);
        tabs(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(20);
    }

    @Test
    public void serverTabsSwitchPagesAndThePopupAdRoutesOnce() {
        MainActivity main = startMain();
        // the server's bar: 首页, 分类, 我的
        waitFor(() -> tabs(main).getAdapter().getItemCount() == 3);
        ViewPager pages = main.findViewById(R.id.mainViewPager);
        // Tab positions and page indexes differ: tab 2 shows page 1 and tab 0 shows page 0. Tab 1
        // shows no page at all and instead opens CustomWebViewActivity with the server's URL.
        tapTab(main, 2);
        assertEquals(1, pages.getCurrentItem());
        tapTab(main, 0);
        assertEquals(0, pages.getCurrentItem());
        tapTab(main, 1);
        Intent found = waitForStart(main);
        assertEquals(CustomWebViewActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("https://shop.example/found", found.getStringExtra("webUrl"));

        waitFor(() -> dialogWith(R.id.iv_lottery) != null);
        // Clicking the popup image opens the goods detail with the server's SKU, stores the
        // popup's code as the last one shown, and closes the popup.
        dialogWith(R.id.iv_lottery).findViewById(R.id.iv_lottery).performClick();
        Intent detail = next(main);
        assertEquals(ShoppingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SKU1002", detail.getStringExtra("skuCode"));
        assertEquals("P0001", AppSettings.getLastCurtainCode());
        assertNull(dialogWith(R.id.iv_lottery));

        // a popup once clicked is not shown again
        MainActivity again = startMain();
        waitFor(() -> tabs(again).getAdapter().getItemCount() == 3);
        // The extra idle gives a popup time to appear before the check that none did.
        idle(500);
        assertNull(dialogWith(R.id.iv_lottery));
    }

    @Test
    public void builtInTabsWhenTheIndexFailsAndTheCategoriesPageOpensByIntent() {
        // the server has no home modules
        server.data().getAsJsonObject("homeIndexes").remove("0");
        AppSettings.setPrivacyPolicyResult(1);
        // The controller is kept, not just its activity, so newIntent can later deliver a second
        // intent to this same screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> tabs(main).getAdapter() != null);
        // With no home modules the bar falls back to four built-in tabs, the empty view shows and
        // no popup appears. Here tab 3 shows page 1.
        assertEquals(4, tabs(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_emptyView).getVisibility());
        assertNull(dialogWith(R.id.iv_lottery));
        tapTab(main, 3);
        ViewPager pages = main.findViewById(R.id.mainViewPager);
        assertEquals(1, pages.getCurrentItem());

        // the categories page, as MainActivity.startAtTab(2, ...) opens it
        controller.newIntent(new Intent().putExtra(Constants.MAIN_FRAGMENT_KEY, 2));
        // Extra value 2 selects page 2 directly, and the small popup icon stays hidden.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.iv_small_lottery).getVisibility());
    }

    @Test
    public void thePopupClosesByItselfAndBackTwiceLeaves() {
        MainActivity main = startMain();
        waitFor(() -> dialogWith(R.id.iv_lottery) != null);
        // The popup is left untouched and has closed by itself after the long idle.
        idle(5000);
        assertNull(dialogWith(R.id.iv_lottery));
        // nothing was tapped, so the popup comes again next time
        assertEquals("", AppSettings.getLastCurtainCode());

        // The first back press only shows the exit hint toast and keeps the screen open; the
        // second one finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
