/*
 * Checks that links are routed to the right screen. A link can come in the Intent that starts the
 * splash, in a new Intent with a routeNextPageBundle sent to the running MainActivity, or as a
 * direct call to SchemeRouter.route. For each link type, the tests check the class and extras of
 * the Intent the app then starts. The route helper calls the router, moves the looper on, and
 * reads the next started activity. It returns null when nothing was started, which lets tests
 * check links that only show a toast.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingClassifyActivity;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.index.view.activity.SplashActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.model.bean.response.LoginResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.setting.AppSettings;
import app.track.SchemeRouter;
import app.util4.Constants;
import app.util4.UserManager;

/**
 * Deep links: a link in the Intent that starts the splash or the main screen, and
 * SchemeRouter.route for each link type it handles.
 */
public class DeepLinkTest extends HomeTestCase {

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each route call sees
     * only what that call started.
     */
    private static Intent route(MainActivity main, String type, String info1, String info2) {
        SchemeRouter.route(main, type, info1, info2);
        idle(20);
        return next(main);
    }

    /**
     * Compares class names because the Intent holds a ComponentName, not the Class.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aLinkThatStartsTheSplashOpensItsPageOverTheMainScreen() {
        // Marks the privacy consent as given, so the splash goes on to the main screen without its
        // consent dialog.
        AppSettings.setPrivacyPolicyResult(1);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wellafen://mall/open?type=11&param=SKU1003"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent mainIntent = waitForStart(splash);
        assertOpens(MainActivity.class, mainIntent);

        // The splash passes the link on inside the main screen's intent; the main screen, once set
        // up, starts the detail page itself, with param as skuCode.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent detail = next(main);
        assertOpens(ShoppingDetailActivity.class, detail);
        assertEquals("SKU1003", detail.getStringExtra("skuCode"));

        // a link without a type opens nothing more
        SplashActivity plain = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wellafen://mall/open?param=SKU1003"))).setup().get();
        Intent plainMain = waitForStart(plain);
        // With no type in the link, the splash adds no routeNextPageBundle extra to the main
        // screen's intent.
        assertNull(plainMain.getBundleExtra("routeNextPageBundle"));
    }

    @Test
    public void aLinkInANewIntentOfTheRunningMainScreenIsRouted() {
        AppSettings.setPrivacyPolicyResult(1);
        // newIntent delivers the intent to the already set-up activity, as onNewIntent, rather
        // than creating a new one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle route = new Bundle();
        route.putString("type", "10");
        route.putString("param", "L300");
        // Bundle type 10 with param L300 leads to ShoppingListActivity, which receives L300 as its
        // "code" extra.
        controller.newIntent(new Intent().putExtra(Constants.MAIN_FRAGMENT_KEY, 0).putExtra("routeNextPageBundle", route));
        Intent list = next(controller.get());
        assertOpens(ShoppingListActivity.class, list);
        assertEquals("L300", list.getStringExtra("code"));
    }

    @Test
    public void eachLinkTypeOpensItsPage() {
        MainActivity main = startMain();
        Intent me = route(main, "4", null, null);
        // Type 4 opens the main screen with fragment key 1. The default of -1 makes a missing
        // extra fail instead of reading as page 0.
        assertEquals(1, me.getIntExtra(Constants.MAIN_FRAGMENT_KEY, -1));
        // a main screen started by it opens on the "me" page
        MainActivity mePage = Robolectric.buildActivity(MainActivity.class, me).setup().get();
        // The started main screen reads the key and shows page 1 of its ViewPager.
        assertEquals(1, ((ViewPager) mePage.findViewById(R.id.mainViewPager)).getCurrentItem());
        assertEquals(0, route(main, "1", null, null).getIntExtra(Constants.MAIN_FRAGMENT_KEY, -1));
        Intent web = route(main, "9", "https://shop.example/activity", "活动");
        assertOpens(CustomWebViewActivity.class, web);
        assertEquals("https://shop.example/activity", web.getStringExtra("webUrl"));
        assertEquals("SKU1001", route(main, "11", "SKU1001", null).getStringExtra("skuCode"));
        // Type 13 with an id parses the string "12" into the long extra shopTypeId, 12L. Without
        // an id, as on the next line, it opens ShoppingClassifyActivity instead.
        assertEquals(12L, route(main, "13", "12", null).getLongExtra("shopTypeId", 0));
        assertOpens(ShoppingClassifyActivity.class, route(main, "13", null, null));
        assertEquals(7L, route(main, "14", "7", "耳机").getLongExtra("shopTypeId", 0));
        assertEquals("KW01", route(main, "15", "KW01", null).getStringExtra("KeyWordCode"));
        assertEquals("2", route(main, "19", "2", null).getStringExtra("flag"));
        // Type -916 opens the configured entrance URL, so one is set first.
        AppSettings.setOverrideEntranceUrl("https://h5.shop.example/home");
        assertEquals("https://h5.shop.example/home", route(main, "-916", null, null).getStringExtra("webUrl"));

        // the pages of a user ask to log in first, then open
        assertOpens(LoginActivity.class, route(main, "16", null, null));
        LoginResponse user = new LoginResponse();
        user.userId = "10001";
        // After a user with an id is saved, the same type 16 link opens the messages screen.
        UserManager.getInstance().saveUser(user, false);
        assertOpens(MessageActivity.class, route(main, "16", null, null));

        // what the router cannot open is said, not opened
        assertNull(route(main, "9", null, null));
        assertEquals("html5链接不能为空!", ShadowToast.getTextOfLatestToast());
        // An unknown type also starts nothing, with a different toast.
        assertNull(route(main, "99", "x", null));
        assertEquals("版本暂不支持，请更新至最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnchorLinkScrollsTheHomePageToItsModule() {
        MainActivity main = startMain();
        waitFor(() -> callsTo("/goods/search-by-keyword") == 3);
        RecyclerView list = homeList(main);
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        // Before routing, position 2 is not laid out, because it sits below the visible part of
        // the list.
        assertNull(layout.findViewByPosition(2));
        // the seckill module comes up to the top of the page
        SchemeRouter.route(main, "12", "M0003", null);
        idle(50);
        // The module now at position 2 has view type 35, the type this test expects for module
        // M0003.
        assertEquals(35, list.getAdapter().getItemViewType(2));
        // just under the search bar
        assertEquals(main.findViewById(com.wellafen.mall.R.id.ll_search).getMeasuredHeight(), layout.findViewByPosition(2).getTop());
    }
}
